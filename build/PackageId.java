/*
 * Copies an apk one entry at a time. resources.arsc and every .xml entry are patched in place and
 * all other entries pass through byte for byte. Each patched buffer is written back under the same
 * name, and each entry keeps stored or compressed storage as it had.
 */
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Rewrites aapt's package id 0x7f to 0x36 in an apk: the id of the package chunk in
 * resources.arsc, and every reference or attribute Res_value in resources.arsc and the compiled XML.
 * Usage: java PackageId.java in.apk out.apk
 */
public class PackageId {
    static final int FROM = 0x7f, TO = 0x36;

    public static void main(String[] args) throws Exception {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] data = in.readAllBytes();
                if (e.getName().equals("resources.arsc")) {
                    ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                    // The table header is 12 bytes and the string pool's size sits 4 bytes into
                    // its own header, so adding that size to 12 gives the start of the first
                    // package chunk; its id lies after the chunk's type, header size and total
                    // size, at offset 8.
                    int pkg = 12 + b.getInt(12 + 4); // table header, then the global string pool
                    b.putInt(pkg + 8, TO);
                    references(data);
                } else if (e.getName().endsWith(".xml")) {
                    references(data);
                }
                ZipEntry n = new ZipEntry(e.getName());
                // Stored entries must declare their size, compressed size and CRC before
                // putNextEntry, so these are computed from the patched bytes; other entries are
                // compressed with the stream's default method.
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    n.setMethod(ZipEntry.STORED);
                    n.setSize(data.length);
                    n.setCompressedSize(data.length);
                    n.setCrc(crc.getValue());
                }
                out.putNextEntry(n);
                out.write(data);
                out.closeEntry();
            }
        }
    }

    /** Res_value: size 8, res0 0, dataType reference (1) or attribute (2), then the id, high byte last. */
    static void references(byte[] d) {
        // Values are little-endian, so an id of 0x7f010002 is stored as 02 00 01 7f; replacing
        // byte i+7 turns it into 0x36010002.
        for (int i = 0; i + 8 <= d.length; i++) {
            if (d[i] == 8 && d[i + 1] == 0 && d[i + 2] == 0 && (d[i + 3] == 1 || d[i + 3] == 2)
                    && (d[i + 7] & 0xff) == FROM) {
                d[i + 7] = TO;
            }
        }
    }
}
