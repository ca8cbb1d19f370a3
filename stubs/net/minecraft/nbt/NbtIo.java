// Stand-in for Minecraft's NbtIo: reads and writes gzipped NBT files (named binary tags).
package net.minecraft.nbt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class NbtIo {
    public static void writeCompressed(CompoundTag tag, Path path) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(Files.newOutputStream(path)))) {
            out.writeByte(Tag.TAG_COMPOUND);
            out.writeUTF("");
            write(tag, out);
        }
    }

    /**
     * The accounter is ignored, whereas Minecraft counts the bytes read against it and throws past
     * its limit.
     */
    public static CompoundTag readCompressed(Path path, NbtAccounter accounter) throws IOException {
        try (DataInputStream in = new DataInputStream(new GZIPInputStream(Files.newInputStream(path)))) {
            if (in.readByte() != Tag.TAG_COMPOUND) {
                throw new IOException("Root tag must be a compound tag");
            }
            in.readUTF();
            return (CompoundTag) read(Tag.TAG_COMPOUND, in);
        }
    }

    private static void write(Object value, DataOutputStream out) throws IOException {
        if (value instanceof String s) {
            out.writeUTF(s);
        } else if (value instanceof Integer i) {
            out.writeInt(i);
        } else if (value instanceof ListTag list) {
            out.writeByte(list.getElementType());
            out.writeInt(list.size());
            for (Tag element : list.elements) {
                write(element, out);
            }
        } else {
            for (Map.Entry<String, Object> entry : ((CompoundTag) value).values.entrySet()) {
                out.writeByte(CompoundTag.typeOf(entry.getValue()));
                out.writeUTF(entry.getKey());
                write(entry.getValue(), out);
            }
            out.writeByte(0);
        }
    }

    private static Object read(byte type, DataInputStream in) throws IOException {
        switch (type) {
            case Tag.TAG_STRING:
                return in.readUTF();
            case Tag.TAG_INT:
                return in.readInt();
            case Tag.TAG_LIST: {
                byte elementType = in.readByte();
                ListTag list = new ListTag();
                for (int i = in.readInt(); i > 0; i--) {
                    list.add((Tag) read(elementType, in));
                }
                return list;
            }
            case Tag.TAG_COMPOUND: {
                CompoundTag tag = new CompoundTag();
                for (byte t = in.readByte(); t != 0; t = in.readByte()) {
                    String key = in.readUTF();
                    tag.values.put(key, read(t, in));
                }
                return tag;
            }
            // Only string, int, list and compound tags can be read here; Minecraft reads every NBT
            // type.
            default:
                throw new IOException("Unsupported tag type " + type);
        }
    }
}
