/*
 * Writes a whole servlet response in one call: text, script, style, HTML, JSON, plain text or a
 * file download. Each text method sets UTF-8 and a content type before taking the writer, prints
 * the content, flushes, and passes the writer to IOUtil.close in finally. Exceptions are printed,
 * never thrown, so callers cannot tell whether the write succeeded.
 */
package com.lanrovia.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.PrintWriter;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

public class ResponseUtil {

	/**
	 * Sets only the encoding; the content type is left to the caller or the container.
	 */
	public static void out(HttpServletResponse response, String content) {
		PrintWriter printWriter = null;
		// The encoding must be set before getWriter, because the servlet API ignores it once the
		// writer has been obtained.
		response.setCharacterEncoding("UTF-8");
		try {
			printWriter = response.getWriter();
			printWriter.print(content);
			printWriter.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IOUtil.close(printWriter);
		}
	}

	public static void outJS(HttpServletResponse response, String content) {
		PrintWriter printWriter = null;
		response.setCharacterEncoding("UTF-8");
		response.setContentType("application/x-javascript");
		try {
			printWriter = response.getWriter();
			printWriter.print(content);
			printWriter.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IOUtil.close(printWriter);
		}
	}

	public static void outCSS(HttpServletResponse response, String content) {
		PrintWriter printWriter = null;
		response.setCharacterEncoding("UTF-8");
		response.setContentType("text/css");
		try {
			printWriter = response.getWriter();
			printWriter.print(content);
			printWriter.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IOUtil.close(printWriter);
		}
	}

	public static void outHTML(HttpServletResponse response, String content) {
		// The charset goes both in the header and through setCharacterEncoding; both happen before
		// the writer is taken.
		response.setHeader("Content-type", "text/html;charset=UTF-8");
		PrintWriter printWriter = null;
		response.setCharacterEncoding("UTF-8");
		try {
			printWriter = response.getWriter();
			printWriter.print(content);
			printWriter.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IOUtil.close(printWriter);
		}
	}

	public static void outJSON(HttpServletResponse response, Object data) {
		response.setHeader("Content-type", "text/json;charset=UTF-8");
		PrintWriter printWriter = null;
		response.setCharacterEncoding("UTF-8");
		try {
			printWriter = response.getWriter();
			// Null data still sets the headers and flushes, but writes an empty body.
			if (data != null) {
				if (data instanceof String) {
					// Strings are written as they are, on the assumption that they already hold
					// JSON text.
					printWriter.print(data);
				} else {
					// WriteMapNullValue keeps null-valued fields in the output instead of dropping
					// them.
					printWriter.print(JSON.toJSONString(data, SerializerFeature.WriteMapNullValue));
				}
			}
			printWriter.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IOUtil.close(printWriter);
		}
	}

	public static void outText(HttpServletResponse response, String content) {
		response.setHeader("Content-type", "application/text;charset=UTF-8");
		PrintWriter printWriter = null;
		response.setCharacterEncoding("UTF-8");
		try {
			printWriter = response.getWriter();
			printWriter.print(content);
			printWriter.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IOUtil.close(printWriter);
		}
	}

	/**
	 * Uses the byte stream instead of the writer, because a servlet response allows only one of
	 * the two. The encoding set here does not change the raw bytes.
	 */
	public static void outFile(HttpServletResponse response, String filename, byte[] bytes) {
		ServletOutputStream sout = null;
		try {
			// The filename goes into the header exactly as passed.
			response.addHeader("Content-Disposition", new StringBuilder().append("attachment; filename=").append(filename).toString());
			response.setContentType("application/octet-stream");
			response.setCharacterEncoding("UTF-8");
			response.setHeader("Connection", "close");
			sout = response.getOutputStream();
			sout.write(bytes);
			sout.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IOUtil.close(sout);
		}
	}
}
