package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads and writes text files made of separated values, one record a line.
 */
public class TextFileIO {

	/**
	 * Reads the file line by line, splits each line at the separator and
	 * hands the parts to the handler. Blank lines are skipped unless
	 * keepEmptyLines is set.
	 */
	public static void readLines(String path, LineHandler handler, String separator, boolean keepEmptyLines) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
		try {
			String line;
			int lineNum = 0;
			while ((line = reader.readLine()) != null) {
				lineNum++;
				if (!keepEmptyLines && line.trim().length() == 0)
					continue;
				ArrayList parts = new ArrayList();
				int start = 0;
				int end;
				while ((end = line.indexOf(separator, start)) >= 0) {
					parts.add(line.substring(start, end));
					start = end + separator.length();
				}
				parts.add(line.substring(start));
				handler.onLine(lineNum, (String[]) parts.toArray(new String[parts.size()]));
			}
		} finally {
			reader.close();
		}
	}

	/**
	 * Writes the map as "key<separator>value" lines, replacing the file.
	 */
	public static void writeMap(String path, Map values, String separator) throws IOException {
		Utils.makeDirs(new File(path).getAbsoluteFile().getParent());
		Writer writer = new OutputStreamWriter(new FileOutputStream(path), "UTF-8");
		try {
			Iterator it = values.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				writer.write(entry.getKey() + separator + entry.getValue() + "\n");
			}
		} finally {
			writer.close();
		}
	}
}
