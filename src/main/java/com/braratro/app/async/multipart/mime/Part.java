package com.braratro.app.async.multipart.mime;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A part of a multipart body.
 */
public interface Part {
	/**
	 * Get the size of this part
	 *
	 * @param boundary The boundary to use.
	 * @return The part size in bytes.
	 */
	long getContentLength(Boundary boundary);

	/**
	 * Write this part to an output stream.
	 *
	 * @param outputStream The stream to write to.
	 * @param boundary     The boundary to use.
	 */
	void writeTo(OutputStream outputStream, Boundary boundary) throws IOException;
}
