/*
 * Copies the body returned by a URL into a given local file in one blocking static call. It reads
 * through a one-megabyte buffer until the stream reports no more bytes.
 */
package in.telvario.poloclub.comman;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileDownloader {

	/**
	 * 1024 × 1024 bytes, used only as the size of the read buffer.
	 */
	private static final int  MEGABYTE = 1048576;

	public static void downloadFile(String fileURL, File file) {
		try {
			URL url = new URL(fileURL);
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.connect();

			InputStream inputStream = urlConnection.getInputStream();
			FileOutputStream fileOutputStream = new FileOutputStream(file);
			urlConnection.getContentLength();

			byte[] buffer = new byte[MEGABYTE];
			int bufferLength = 0;
			// read returns -1 at end of stream, which ends the loop. Each chunk written is only
			// the bufferLength bytes actually read, not the whole buffer.
			while((bufferLength = inputStream.read(buffer))>0 ){
				fileOutputStream.write(buffer, 0, bufferLength);
			}
			fileOutputStream.close();            

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
