package com.syrato.dispenserox;

import java.io.File;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Each test starts on a new stand-in server whose plugins folder lies in a new folder. */
abstract class OnStandInServer {
	@TempDir
	File root;
	Play play;

	@BeforeEach
	void start() throws Exception {
		play = new Play(root);
	}
}
