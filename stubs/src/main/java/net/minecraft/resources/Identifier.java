/* Stand-in for Minecraft's Identifier: a namespace:path name, minecraft by default. */
package net.minecraft.resources;

public record Identifier(String getNamespace, String getPath) {
    public static Identifier fromNamespaceAndPath(String namespace, String path) { return new Identifier(namespace, path); }

    /**
     * Unlike Minecraft, this accepts ids with invalid characters.
     */
    public static Identifier parse(String id) {
        int c = id.indexOf(':');
        return c < 0 ? new Identifier("minecraft", id) : new Identifier(id.substring(0, c), id.substring(c + 1));
    }

    @Override public String toString() { return getNamespace + ":" + getPath; }
}
