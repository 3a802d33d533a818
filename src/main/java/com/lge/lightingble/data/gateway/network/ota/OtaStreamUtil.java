/*
 * Copies an InputStream into a named file under the app's private files directory and returns that
 * file, or null when creating or writing it fails.
 */
package com.lge.lightingble.data.gateway.network.ota;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

public class OtaStreamUtil {

	public static File stream2file (Context context, InputStream in, String filename) {
	    try {

	        final File file = new File(context.getFilesDir(), filename);
	        // Registers the file for removal when the VM exits; until then it stays in place.
	        file.deleteOnExit();
	        FileOutputStream out = new FileOutputStream(file);

	        if (out != null) {
	            // Reads in until it is exhausted; in is not closed here, so closing it is left to
	            // the caller.
	            IOUtils.copy(in, out);
	        }

	        return file;
	    } catch (IOException e) {
	        //Logging exception
	        e.printStackTrace();
	    }

	    // Reached only after an IOException, including failure to open the output file.
	    return null;
	}
}
