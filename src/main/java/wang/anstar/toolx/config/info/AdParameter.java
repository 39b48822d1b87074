/*
 * Holds one ad unit's settings. All of them are fixed at construction except group, which starts
 * empty and is set later through setGroup.
 */
package wang.anstar.toolx.config.info;

/**
 * One ad unit of a platform: its id, ad type ("INTERSTITIAL", "NATIVE", ...), group (set when a
 * PlatformConfig takes it), level and weight. getType and getAdType read the same field.
 */
public class AdParameter {
    private final String id;
    private final String type;
    /**
     * Not final, unlike the other fields, because the owning platform assigns it after
     * construction.
     */
    private String group = "";
    private final int level;
    private final int weight;

    public AdParameter(String id, String type, int level, int weight) {
        this.id = id;
        this.type = type;
        this.level = level;
        this.weight = weight;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getAdType() {
        return type;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public int getLevel() {
        return level;
    }

    public int getWeight() {
        return weight;
    }
}
