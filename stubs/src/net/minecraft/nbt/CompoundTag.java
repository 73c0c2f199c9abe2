// Stand-in for Minecraft's NBT compound: named values that read back as they were put in. A
// missing key, or one that holds another type, reads as 0, "" or an empty tag.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    @Override
    public byte getId() {
        return 10;
    }

    public void m_128347_(String key, double value) {
        values.put(key, value);
    }

    public void m_128350_(String key, float value) {
        values.put(key, value);
    }

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    public void m_128359_(String key, String value) {
        values.put(key, value);
    }

    public void m_128365_(String key, Tag value) {
        values.put(key, value);
    }

    /** Whether the key is there. */
    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    private Number number(String key) {
        return values.get(key) instanceof Number n ? n : 0;
    }

    public double m_128459_(String key) {
        return number(key).doubleValue();
    }

    public float m_128457_(String key) {
        return number(key).floatValue();
    }

    public int m_128451_(String key) {
        return number(key).intValue();
    }

    public String m_128461_(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** The list under the key if all its elements are of the given type, else an empty list. */
    public ListTag m_128437_(String key, int type) {
        return values.get(key) instanceof ListTag l && l.stream().allMatch(t -> t.getId() == type) ? l : new ListTag();
    }
}
