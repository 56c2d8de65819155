package stub.backend;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * The stand-in's media: every image name gets its own colour (in the order names are registered,
 * so a run over the same seed colours them the same way) and is served as a small solid PNG;
 * ebook files are one-page PDFs showing their name.
 */
final class Media {
    static final int IMAGE_SIZE = 64;

    private final Map<String, Integer> colours = new LinkedHashMap<>();

    /** Gives the name the next colour unless it already has one; returns 0xRRGGBB. */
    synchronized int colour(String name) {
        return colours.computeIfAbsent(name, n -> {
            int index = colours.size();
            // Golden-ratio hue steps with three brightness levels keep neighbours far apart.
            float hue = (float) ((index * 0.618033988749895) % 1.0);
            float brightness = new float[]{0.9f, 0.7f, 0.5f}[index % 3];
            return hsbToRgb(hue, 0.75f, brightness);
        });
    }

    /** 0xRRGGBB of a hue (0..1), saturation and brightness, as java.awt.Color.HSBtoRGB computes it. */
    static int hsbToRgb(float hue, float saturation, float brightness) {
        float h = (hue - (float) Math.floor(hue)) * 6.0f;
        float f = h - (float) Math.floor(h);
        float p = brightness * (1 - saturation);
        float q = brightness * (1 - saturation * f);
        float t = brightness * (1 - saturation * (1 - f));
        float[][] sectors = {{brightness, t, p}, {q, brightness, p}, {p, brightness, t},
                {p, q, brightness}, {t, p, brightness}, {brightness, p, q}};
        float[] rgb = sectors[(int) h % 6];
        return ((int) (rgb[0] * 255 + 0.5f) << 16) | ((int) (rgb[1] * 255 + 0.5f) << 8) | (int) (rgb[2] * 255 + 0.5f);
    }

    byte[] png(String name) {
        int rgb = colour(name);
        byte[] row = new byte[1 + IMAGE_SIZE * 3]; // filter byte 0, then RGB pixels
        for (int x = 0; x < IMAGE_SIZE; x++) {
            row[1 + x * 3] = (byte) (rgb >> 16);
            row[2 + x * 3] = (byte) (rgb >> 8);
            row[3 + x * 3] = (byte) rgb;
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream zip = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < IMAGE_SIZE; y++) zip.write(row);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] header = new byte[13];
        putInt(header, 0, IMAGE_SIZE);
        putInt(header, 4, IMAGE_SIZE);
        header[8] = 8; // bit depth
        header[9] = 2; // colour type RGB
        chunk(out, "IHDR", header);
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] length = new byte[4];
        putInt(length, 0, data.length);
        out.writeBytes(length);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeBytes(typeBytes);
        out.writeBytes(data);
        byte[] sum = new byte[4];
        putInt(sum, 0, (int) crc.getValue());
        out.writeBytes(sum);
    }

    private static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) (v >>> 24);
        b[at + 1] = (byte) (v >>> 16);
        b[at + 2] = (byte) (v >>> 8);
        b[at + 3] = (byte) v;
    }

    /** A valid one-page PDF (A5) whose page shows the title. */
    static byte[] pdf(String title) {
        String safe = title.replaceAll("[()\\\\]", " ");
        String stream = "BT /F1 18 Tf 40 500 Td (" + safe + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 420 595] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
