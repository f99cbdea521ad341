package com.zalratra.rusloto.loto;

import com.zalratra.rusloto.framework.FileIO;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * Values shared by every screen, kept in one text file of the app, one value a line.
 */
public class Settings {
	public static boolean soundEnabled = true;
	public static int playersCash = 1000;
	// Counts the games started; the rate dialog comes with the tenth.
	public static int rateCount = 0;

	static final String FILE_NAME = ".rusloto";

	/**
	 * A missing or unreadable file leaves every value as it is.
	 */
	public static void load(FileIO files) {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(files.readFile(FILE_NAME)))) {
			boolean sound = Boolean.parseBoolean(in.readLine());
			int cash = Integer.parseInt(in.readLine());
			int count = Integer.parseInt(in.readLine());
			soundEnabled = sound;
			playersCash = cash;
			rateCount = count;
		} catch (IOException | NumberFormatException e) {
			// The defaults, or the values read before, stay.
		}
	}

	public static void save(FileIO files) {
		try (BufferedWriter out = new BufferedWriter(new OutputStreamWriter(files.writeFile(FILE_NAME)))) {
			out.write(soundEnabled + "\n" + playersCash + "\n" + rateCount + "\n");
		} catch (IOException e) {
			// Nothing to do: the values are written again at the next pause.
		}
	}
}
