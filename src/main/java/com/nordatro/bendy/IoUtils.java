/*
 * Provides stream and SQL-script helpers used when copying and upgrading the bundled database.
 */
package com.nordatro.bendy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IoUtils {

    /**
     * Copies all bytes in 1024-byte chunks until read returns end of stream. Both streams are
     * closed in every case, including on failure.
     */
    public static void copyStream(InputStream is, OutputStream os) throws IOException {

        try {
            final int bufferSize = 1024;
            byte[] bytes = new byte[bufferSize];
            for (; ; ) {
                int count = is.read(bytes, 0, bufferSize);
                if (count <= 0) {
                    break;
                }
                os.write(bytes, 0, count);
            }
        } finally {
            try {
                if (os != null) {
                    try {
                        os.flush();
                    } finally {
                        os.close();
                    }
                }
            } finally {
                if (is != null) {
                    is.close();
                }
            }
        }
    }


    public static String[] readSqlStatements(BufferedReader reader) throws IOException {

        StringBuilder sb = new StringBuilder();
        String line;
        boolean inBlock = false;
        String currentBlock = null;

        while ((line = reader.readLine()) != null) {

            String ln = line.trim();

            // Skip comments & blocks

            if (!inBlock) {

                if (ln.startsWith("/*")) {
                    if (!ln.endsWith("*/")) {
                        inBlock = true;
                        currentBlock = "/*";
                    }
                } else if (ln.startsWith("{")) {
                    if (!ln.endsWith("}")) {
                        inBlock = true;
                        currentBlock = "{";
                    }
                } else {
                    if (!ln.startsWith("--") && !ln.equals("")) {
                        // Each line keeps its line break, so "SELECT a" followed by "FROM t"
                        // becomes "SELECT a\nFROM t".
                        sb.append('\n').append(ln);
                    }
                }
            } else {
                if (currentBlock.equals("/*")) {
                    if (ln.endsWith("*/")) {
                        inBlock = false;
                    }
                } else if (currentBlock.equals("{")) {
                    if (ln.endsWith("}")) {
                        inBlock = false;
                    }
                }
            }
        }

        reader.close();
        // Splitting on every semicolon turns "\nCREATE ...;\nINSERT ...;" into two statements,
        // each keeping its leading line break. Trailing empty strings are dropped by split. A
        // semicolon inside a quoted value would also split.
        return sb.toString().split(";");
    }
}
