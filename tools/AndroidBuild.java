/*
 * Runs as one static program whose steps share three static fields: base and target are set first
 * in main, and frameworkAttrs must be filled by readFrameworkAttrs before any AAR's res is copied,
 * because rewrite drops each android: attribute missing from it. main walks the AARs once to
 * unpack classes, gather each library's R.txt lines by manifest package and copy rewritten res
 * folders, then passes the app's and the libraries' res to one aapt run. The R.txt that aapt
 * writes into target is parsed into id and styleable maps, which writeAppR and writeLibraryR turn
 * into R.java sources.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The build's Android step, run by exec-maven-plugin before compiling (Maven itself puts no AAR on a class path):
 * 1. unpacks each AAR's classes.jar and libs/*.jar into target/classes (test-only AARs into target/test-classes),
 * 2. copies each AAR's res, rewritten so that Debian's aapt (v1, framework API 29) accepts it,
 * 3. runs aapt: the resources apk for Robolectric and R.java for the app package and every R package the sources import,
 * 4. writes each library's R from the R.txt in its AAR, every entry taking the app's id of the same type and name,
 * 5. writes com/android/tools/test_config.properties, where Robolectric finds the manifest and the resources apk.
 * Usage: java tools/AndroidBuild.java BASEDIR FRAMEWORK_RES_APK
 */
public class AndroidBuild {
    /**
     * Set once by main; importedRPackages reads base, and the other helpers take their paths as
     * arguments.
     */
    static Path base, target;
    /**
     * Attribute names without the android: prefix; while empty, rewrite would strip every android:
     * attribute.
     */
    static Set<String> frameworkAttrs = new HashSet<>();

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        // Used both for aapt dump here and as aapt's -I include below, so the attributes kept in
        // rewriting are those the same framework defines.
        String framework = args[1];
        readFrameworkAttrs(framework);
        Path classes = Files.createDirectories(target.resolve("classes"));
        Path testClasses = Files.createDirectories(target.resolve("test-classes"));
        Path resRoot = target.resolve("aar-res");
        // Cleared so files from an earlier run cannot remain inside a folder that is handed to
        // aapt again.
        deleteTree(resRoot);
        // Keyed by manifest package, so two AARs with one package have their R.txt lines joined
        // into one R; the TreeMap writes library Rs in package order.
        Map<String, List<String>> libraryRtxt = new TreeMap<>();
        List<Path> libraryRes = new ArrayList<>();
        // File names of main AARs, so an AAR also found in aars-test is unpacked only into
        // classes.
        Set<String> mainAars = new HashSet<>();
        for (Path aar : list(target.resolve("aars"), ".aar")) {
            mainAars.add(aar.getFileName().toString());
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                unpackClasses(zip, classes);
                String pkg = manifestPackage(zip);
                ZipEntry rtxt = zip.getEntry("R.txt");
                // An AAR lacking a manifest package or R.txt gets no R class, though its classes
                // and res are still used.
                if (pkg != null && rtxt != null) {
                    libraryRtxt.computeIfAbsent(pkg, k -> new ArrayList<>())
                        .addAll(new String(zip.getInputStream(rtxt).readAllBytes(), StandardCharsets.UTF_8).lines().toList());
                }
                Path res = resRoot.resolve(name);
                // Only folders that got at least one file go to aapt as -S; an AAR with no res, or
                // only res above API 29, adds none.
                if (copyRes(zip, res)) libraryRes.add(res);
            }
        }
        // Test AARs contribute classes only; their res and R.txt are not read.
        for (Path aar : list(target.resolve("aars-test"), ".aar")) {
            if (mainAars.contains(aar.getFileName().toString())) continue;
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                unpackClasses(zip, testClasses);
            }
        }
        // Rebuilt from empty each run so an R for a package no longer present does not remain.
        Path rDir = target.resolve("generated-sources/r");
        deleteTree(rDir);
        Files.createDirectories(rDir);
        Path apk = target.resolve("resources.ap_");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        String appPackage = manifestPackage(Files.readString(manifest));
        // Packages imported as R that neither the app nor any library R.txt covers; e.g. an import
        // of com.x.R with no AAR of package com.x leaves com.x here, and it gets an R aliasing the
        // app's ids.
        Set<String> extra = importedRPackages();
        extra.remove(appPackage);
        libraryRtxt.keySet().forEach(extra::remove);
        // The R.txt written by --output-text-symbols into target is read back below as the single
        // source of ids for every generated R.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
            "-M", manifest.toString(), "-I", framework, "-F", apk.toString(), "-J", Files.createDirectories(target.resolve("aapt-r")).toString(),
            "--output-text-symbols", target.toString()));
        Path appRes = base.resolve("src/main/res");
        // Optional folders are passed only when present; app res comes first, then library res in
        // AAR file name order.
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        for (Path res : libraryRes) { cmd.add("-S"); cmd.add(res.toString()); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // inheritIO puts aapt's messages in the build log; a non-zero exit stops the build before
        // any R.java is written.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        Map<String, String> appIds = new HashMap<>();
        Map<String, int[]> appStyleables = new HashMap<>();
        List<String> appRtxt = Files.readAllLines(target.resolve("R.txt"));
        // appIds maps type/name to aapt's id text, e.g. attr/color to its 0x7f… value, and
        // appStyleables a styleable name to its id array; library entries are remapped onto these.
        readRtxt(appRtxt, appIds, appStyleables);
        // Gets the raw lines rather than the maps, since it copies each line's value text as it
        // stands.
        writeAppR(rDir, appPackage, appRtxt, extra);
        for (Map.Entry<String, List<String>> lib : libraryRtxt.entrySet()) {
            writeLibraryR(rDir, lib.getKey(), lib.getValue(), appIds, appStyleables);
        }
        // Written under test-classes so Robolectric finds it on the test class path; manifest and
        // apk paths are absolute because base was made absolute.
        Path config = Files.createDirectories(testClasses.resolve("com/android/tools")).resolve("test_config.properties");
        Files.writeString(config, "android_merged_manifest=" + manifest + "\nandroid_resource_apk=" + apk
            + "\nandroid_custom_package=" + appPackage + "\n");
    }

    /**
     * Sorted for a stable processing order; a missing folder gives an empty list rather than an
     * error.
     */
    static List<Path> list(Path dir, String suffix) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(f -> f.toString().endsWith(suffix)).sorted().collect(Collectors.toList());
        }
    }

    /**
     * Reverse order puts every file and subfolder before its parent, so each folder is empty when
     * deleted.
     */
    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path f : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(f);
        }
    }

    /**
     * Reads aapt's merged output to the end before waitFor, so a full pipe cannot stall the
     * process; only spec lines for android:attr entries match, and a line ending in
     * android:attr/theme: adds theme.
     */
    static void readFrameworkAttrs(String framework) throws Exception {
        Process p = new ProcessBuilder("aapt", "dump", "resources", framework).redirectErrorStream(true).start();
        Pattern attr = Pattern.compile("spec resource 0x[0-9a-f]+ android:attr/(\\w+):");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String line; (line = r.readLine()) != null; ) {
                Matcher m = attr.matcher(line);
                if (m.find()) frameworkAttrs.add(m.group(1));
            }
        }
        p.waitFor();
    }

    /**
     * Copies every entry of classes.jar and of each jar under libs/ into one tree, so a later jar
     * overwrites a file of the same path. Signature files, the jar manifest, multi-release
     * versions and module-info are skipped so that the merged classes carry none of one jar's
     * signing or module data.
     */
    static void unpackClasses(ZipFile zip, Path into) throws IOException {
        for (ZipEntry e : Collections.list(zip.entries())) {
            String n = e.getName();
            if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(e))) {
                    for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
                        String cn = c.getName();
                        if (c.isDirectory() || cn.equals("META-INF/MANIFEST.MF") || cn.startsWith("META-INF/versions/")
                            || cn.endsWith(".SF") || cn.endsWith(".RSA") || cn.endsWith(".DSA") || cn.equals("module-info.class")) continue;
                        Path out = into.resolve(cn);
                        Files.createDirectories(out.getParent());
                        Files.write(out, jar.readAllBytes());
                    }
                }
            }
        }
    }

    /**
     * Gives null when the AAR has no AndroidManifest.xml; otherwise the text overload finds the
     * package.
     */
    static String manifestPackage(ZipFile zip) throws IOException {
        ZipEntry m = zip.getEntry("AndroidManifest.xml");
        return m == null ? null : manifestPackage(new String(zip.getInputStream(m).readAllBytes(), StandardCharsets.UTF_8));
    }

    /**
     * Takes the first package="…" in the text, whatever element holds it; null if none.
     */
    static String manifestPackage(String manifest) {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
        return m.find() ? m.group(1) : null;
    }

    /** The R packages that the sources import, made by aapt's --extra-packages. */
    static Set<String> importedRPackages() throws IOException {
        Set<String> out = new TreeSet<>();
        // Matches a whole import line of R or of one nested R class, with or without a semicolon,
        // so Java and Kotlin both count: import com.x.R.string gives com.x.
        Pattern imp = Pattern.compile("^import ([\\w.]+)\\.R(\\.\\w+)?;?\\s*$", Pattern.MULTILINE);
        // Stub sources are scanned too, so an R imported only by a stub also gets an R.
        for (String dir : List.of("src/main/java", "stubs")) {
            Path d = base.resolve(dir);
            if (!Files.isDirectory(d)) continue;
            try (Stream<Path> s = Files.walk(d)) {
                for (Path f : s.filter(x -> x.toString().endsWith(".kt") || x.toString().endsWith(".java")).toList()) {
                    Matcher m = imp.matcher(Files.readString(f));
                    while (m.find()) out.add(m.group(1));
                }
            }
        }
        return out;
    }

    // ---- library resources, rewritten for aapt v1 ----

    static final Pattern VERSIONED = Pattern.compile("-v(\\d+)(-|$)");

    /**
     * Two passes: macros are gathered from all res/values files first, so a file read before the
     * macro's definition can still use it. Returns whether any file was written.
     */
    static boolean copyRes(ZipFile zip, Path into) throws IOException {
        boolean any = false;
        Map<String, String> macros = new HashMap<>();
        List<ZipEntry> entries = zip.stream().map(e -> (ZipEntry) e)
            .filter(e -> !e.isDirectory() && e.getName().startsWith("res/")).toList();
        for (ZipEntry e : entries) {
            if (e.getName().startsWith("res/values/")) collectMacros(read(zip, e), macros);
        }
        for (ZipEntry e : entries) {
            // rel drops the leading res/, so res/drawable-v21/a.xml gives the folder drawable-v21.
            String rel = e.getName().substring(4);
            String folder = rel.contains("/") ? rel.substring(0, rel.indexOf('/')) : "";
            // values-night-v31 matches with 31 and is skipped; values-v21 passes, as does values,
            // which has no -v part.
            Matcher v = VERSIONED.matcher(folder);
            // What needs a framework newer than API 29 stays out; older qualifiers stand as they are.
            if (v.find() && Integer.parseInt(v.group(1)) > 29) continue;
            byte[] data = zip.getInputStream(e).readAllBytes();
            // Only .xml files are rewritten; any other file, such as a PNG, is copied byte for
            // byte.
            if (rel.endsWith(".xml")) data = rewrite(folder, new String(data, StandardCharsets.UTF_8), macros).getBytes(StandardCharsets.UTF_8);
            Path out = into.resolve(rel);
            Files.createDirectories(out.getParent());
            Files.write(out, data);
            any = true;
        }
        return any;
    }

    static String read(ZipFile zip, ZipEntry e) throws IOException {
        return new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * Only macros whose body is plain text match, since the body may not contain <.
     */
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>");

    /**
     * A later definition of a name replaces an earlier one.
     */
    static void collectMacros(String xml, Map<String, String> macros) {
        Matcher m = MACRO.matcher(xml);
        while (m.find()) macros.put(m.group(1), m.group(2).trim());
    }

    /**
     * Group 1 of each pattern is the attribute name after android:; the leading whitespace is part
     * of each match, so removing a match leaves no gap in the tag or list.
     */
    static final Pattern ANDROID_ATTR = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"");
    static final Pattern ANDROID_ITEM = Pattern.compile("\\s*<item\\s+name=\"android:(\\w+)\"[^>]*>[^<]*</item>");
    static final Pattern ANDROID_STYLEABLE_ATTR = Pattern.compile("\\s*<attr\\s+name=\"android:(\\w+)\"[^>]*/>");

    /**
     * Macro definitions are removed and their references replaced by the value; id and percentage
     * dimen elements become item elements; android: styleable entries lose their format; unknown
     * framework attributes go last.
     */
    static String rewrite(String folder, String xml, Map<String, String> macros) {
        xml = MACRO.matcher(xml).replaceAll("");
        for (Map.Entry<String, String> m : macros.entrySet()) {
            // A reference is replaced only where it ends an attribute value (a quote follows) or
            // is an element's whole text.
            xml = xml.replace("@macro/" + m.getKey() + "\"", m.getValue() + "\"")
                     .replace(">@macro/" + m.getKey() + "<", ">" + m.getValue() + "<");
        }
        // <id name="a"/> becomes <item type="id" name="a"/>; the next line does the same for an id
        // with text.
        xml = xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        xml = xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>([^<]*)</id>", "<item type=\"id\" name=\"$1\">$2</item>");
        // A dimen whose value ends in %, such as 50%, is declared as a fraction item instead.
        xml = xml.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>", "<item type=\"dimen\" name=\"$1\" format=\"fraction\">$2</item>");
        // A format on an android: attr inside a declare-styleable is removed, whether it follows
        // or precedes the name.
        xml = xml.replaceAll("(<attr\\s+name=\"android:\\w+\")\\s+format=\"[^\"]*\"", "$1")
                 .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:\\w+\")", "<attr $1");
        xml = unknownFrameworkAttrs(xml);
        // Each "@id/ reference in a layout becomes "@+id/, so the layout declares that id even if
        // no other file does.
        if (folder.startsWith("layout")) xml = xml.replaceAll("\"@id/", "\"@+id/");
        return xml;
    }

    /** Drops what names an android: attribute that the API 29 framework lacks. */
    static String unknownFrameworkAttrs(String xml) {
        xml = replaceUnknown(ANDROID_ATTR, xml);
        xml = replaceUnknown(ANDROID_ITEM, xml);
        return replaceUnknown(ANDROID_STYLEABLE_ATTR, xml);
    }

    /**
     * A kept match is quoted because its text may hold $ or \ that appendReplacement would read
     * specially; an unknown name's match is replaced by nothing.
     */
    static String replaceUnknown(Pattern p, String xml) {
        Matcher m = p.matcher(xml);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, frameworkAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
        m.appendTail(sb);
        return sb.toString();
    }

    // ---- R classes ----

    static final Pattern INT = Pattern.compile("^int (\\w+) (\\w+) (0x[0-9a-fA-F]+|\\d+)$");
    /**
     * INT matches lines such as int attr color 0x7f010000; ARRAY matches int[] styleable View {
     * 0x…, 0x… }, also when the braces are empty.
     */
    static final Pattern ARRAY = Pattern.compile("^int\\[\\] styleable (\\w+) \\{\\s*([^}]*)\\}$");

    /**
     * INT lines go to ids under type/name; styleable index lines such as int styleable View_color
     * 1 land there too, as styleable/View_color, which frameworkAttrFromApp reads.
     */
    static void readRtxt(List<String> lines, Map<String, String> ids, Map<String, int[]> styleables) {
        for (String l : lines) {
            Matcher m = INT.matcher(l.trim());
            if (m.matches()) { ids.put(m.group(1) + "/" + m.group(2), m.group(3)); continue; }
            Matcher a = ARRAY.matcher(l.trim());
            if (a.matches()) styleables.put(a.group(1), parseArray(a.group(2)));
        }
    }

    /**
     * Integer.decode reads hex and decimal entries; empty pieces from {} are dropped, giving a
     * zero-length array.
     */
    static int[] parseArray(String s) {
        return Arrays.stream(s.split(",")).map(String::trim).filter(x -> !x.isEmpty()).mapToInt(x -> Integer.decode(x)).toArray();
    }

    /**
     * The app's R as aapt's R.txt gives it; each other R package that the project imports gets an R whose nested
     * classes extend the app's, so that one set of ids serves them all.
     */
    static void writeAppR(Path rDir, String pkg, List<String> rtxt, Set<String> extra) throws IOException {
        // The fourth field keeps the rest of the line, so int[] styleable View { 0x1, 0x2 }
        // becomes public static final int[] View = { 0x1, 0x2 }; as valid Java. Shorter lines are
        // skipped.
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String l : rtxt) {
            String[] f = l.trim().split(" ", 4);
            if (f.length < 4) continue;
            types.computeIfAbsent(f[1], k -> new StringBuilder())
                .append("    public static final ").append(f[0]).append(' ').append(f[2]).append(" = ").append(f[3]).append(";\n");
        }
        StringBuilder sb = new StringBuilder("/* Written by tools/AndroidBuild.java from aapt's R.txt. */\npackage " + pkg + ";\n\npublic final class R {\n");
        // Nested classes are written without final so that the extra packages' R classes can
        // extend them.
        types.forEach((t, body) -> sb.append("  public static class ").append(t).append(" {\n").append(body).append("  }\n"));
        writeR(rDir, pkg, sb.append("}\n").toString());
        for (String other : extra) {
            StringBuilder o = new StringBuilder("/* Written by tools/AndroidBuild.java: the app's resources under this package's name. */\npackage " + other + ";\n\npublic final class R {\n");
            for (String t : types.keySet())
                o.append("  public static final class ").append(t).append(" extends ").append(pkg).append(".R.").append(t).append(" {}\n");
            writeR(rDir, other, o.append("}\n").toString());
        }
    }

    /**
     * Places the source under the package's path, com.x giving com/x/R.java; a later write for the
     * same package replaces the earlier one.
     */
    static void writeR(Path rDir, String pkg, String source) throws IOException {
        Path out = rDir.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, source);
    }

    /**
     * Non-styleable entries take the app's id of the same type and name, or 0 when aapt produced
     * none, e.g. string lib_name gets the app's string/lib_name. Styleable arrays are rebuilt
     * rather than copied, since the library's own attr ids differ from the app's.
     */
    static void writeLibraryR(Path rDir, String pkg, List<String> lines, Map<String, String> appIds, Map<String, int[]> appStyleables) throws IOException {
        Map<String, TreeMap<String, String>> types = new TreeMap<>();
        Map<String, int[]> arrays = new TreeMap<>();
        Map<String, Map<Integer, String>> indexFields = new HashMap<>();
        // Keeps index fields in R.txt order; the sort below decides their final values.
        Map<String, String> styleableIndex = new LinkedHashMap<>();
        for (String l : lines) {
            String t = l.trim();
            Matcher a = ARRAY.matcher(t);
            if (a.matches()) { arrays.put(a.group(1), parseArray(a.group(2))); continue; }
            Matcher m = INT.matcher(t);
            if (!m.matches()) continue;
            if (m.group(1).equals("styleable")) { styleableIndex.put(m.group(2), m.group(3)); continue; }
            String id = appIds.getOrDefault(m.group(1) + "/" + m.group(2), "0");
            types.computeIfAbsent(m.group(1), k -> new TreeMap<>()).put(m.group(2), id);
        }
        // each styleable: its attributes' ids (framework ids kept, own ids by name), sorted, index fields to match
        Map<String, List<Object[]>> members = new TreeMap<>();
        for (Map.Entry<String, String> f : styleableIndex.entrySet()) {
            String field = f.getKey();
            // The owner is the longest array name that the field starts with plus _, so
            // View_Layout_x goes to View_Layout even when View also exists.
            String owner = arrays.keySet().stream().filter(n -> field.startsWith(n + "_"))
                .max(Comparator.comparingInt(String::length)).orElse(null);
            if (owner == null) continue;
            int index = Integer.decode(f.getValue());
            int[] libArray = arrays.get(owner);
            String attr = field.substring(owner.length() + 1);
            long id;
            // A library array entry whose top byte is 0x01, such as 0x01010098, is a framework
            // attr and keeps its id; an android_ name not found so is taken from the app's
            // styleable of the same name; any other uses the app's attr of that name. A field
            // whose id stays 0 is dropped.
            if (index < libArray.length && (libArray[index] >>> 24) == 0x01) id = libArray[index];
            else if (attr.startsWith("android_")) id = frameworkAttrFromApp(owner, field, appStyleables, appIds);
            else id = Long.decode(appIds.getOrDefault("attr/" + attr, "0"));
            if (id == 0) continue;
            members.computeIfAbsent(owner, k -> new ArrayList<>()).add(new Object[]{(int) id, field});
        }
        StringBuilder sb = new StringBuilder("/* Written by tools/AndroidBuild.java from the library's R.txt. */\npackage " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, TreeMap<String, String>> t : types.entrySet()) {
            sb.append("  public static final class ").append(t.getKey()).append(" {\n");
            for (Map.Entry<String, String> e : t.getValue().entrySet())
                sb.append("    public static final int ").append(e.getKey()).append(" = ").append(e.getValue()).append(";\n");
            sb.append("  }\n");
        }
        sb.append("  public static final class styleable {\n");
        // Every array in the library's R.txt gets a field, one with no members left being {}.
        for (String owner : arrays.keySet()) {
            List<Object[]> ms = members.getOrDefault(owner, new ArrayList<>());
            // Ids are sorted ascending and each index field is its position: View_b at 0x7f030002
            // and View_a at 0x01010098 give View = {0x1010098,0x7f030002}, View_a = 0, View_b = 1.
            ms.sort(Comparator.comparingInt(x -> (Integer) x[0]));
            sb.append("    public static final int[] ").append(owner).append(" = {");
            sb.append(ms.stream().map(x -> "0x" + Integer.toHexString((Integer) x[0])).collect(Collectors.joining(",")));
            sb.append("};\n");
            for (int i = 0; i < ms.size(); i++)
                sb.append("    public static final int ").append(ms.get(i)[1]).append(" = ").append(i).append(";\n");
        }
        writeR(rDir, pkg, sb.append("  }\n}\n").toString());
    }

    /**
     * Reads the app's styleable/<field> index into the app's array of the same owner name; 0 when
     * the app lacks the styleable or the index, or the index is beyond the array.
     */
    static long frameworkAttrFromApp(String owner, String field, Map<String, int[]> appStyleables, Map<String, String> appIds) {
        String index = appIds.get("styleable/" + field);
        int[] arr = appStyleables.get(owner);
        if (index == null || arr == null) return 0;
        int i = Integer.decode(index);
        return i < arr.length ? arr[i] : 0;
    }
}
