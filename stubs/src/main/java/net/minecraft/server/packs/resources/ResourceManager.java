/* Stand-in for Minecraft's client resource manager: the assets/<namespace>/ folders of every classpath entry. */
package net.minecraft.server.packs.resources;

import java.net.URI;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;

public final class ResourceManager {
    public static final ResourceManager CLASSPATH = new ResourceManager();

    /** Every file under assets/<namespace>/<folder>/ whose id passes the filter, as the game lists them. */
    public Map<Identifier, Resource> listResources(String folder, Predicate<Identifier> filter) {
        Map<Identifier, Resource> out = new TreeMap<>((a, b) -> a.toString().compareTo(b.toString()));
        try {
            // Only the assets folders on the classpath are searched, not resource packs, and when
            // two entries hold the same id the later one wins, whereas Minecraft's manager follows
            // pack priority.
            var roots = getClass().getClassLoader().getResources("assets");
            while (roots.hasMoreElements()) {
                Path assets = path(roots.nextElement().toURI());
                try (Stream<Path> namespaces = Files.list(assets)) {
                    for (Path ns : namespaces.toList()) {
                        Path dir = ns.resolve(folder);
                        if (!Files.isDirectory(dir)) continue;
                        try (Stream<Path> files = Files.walk(dir)) {
                            files.filter(Files::isRegularFile).forEach(f -> {
                                Identifier id = Identifier.fromNamespaceAndPath(ns.getFileName().toString().replace("/", ""),
                                        ns.relativize(f).toString().replace('\\', '/'));
                                if (filter.test(id)) out.put(id, new Resource(f));
                            });
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("resources under " + folder + " could not be listed", e);
        }
        return out;
    }

    private static Path path(URI uri) throws Exception {
        try {
            return Path.of(uri);
        } catch (FileSystemNotFoundException e) {
            return FileSystems.newFileSystem(uri, Map.of()).provider().getPath(uri);
        }
    }
}
