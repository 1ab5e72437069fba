package io.zucchini.tl2tester;

import io.zucchini.circuitsimtester.launcher.TesterLauncher;

public class Tester {
    /**
	 * The starting point for the tester.
	 * 
	 * @param args Command-line arguments, passed on to the launcher
	 */
	public static void main(String[] args) {
		// Hands the launcher this package's name and the command-line arguments.
		TesterLauncher.launch(Tester.class.getPackage().getName(), args);
	}
}
