// Generates the greenDAO DAOs and entities of POS.db from src/main/greendao/schema.txt with the real
// greendao-generator. Run by the build (generate-sources):
//   java -cp <generator jars> DaoGen.java SCHEMA OUTDIR [build-excluded.txt]
// Schema blocks: "entity <package>.<Class> [present]", then "<type> <name>" columns ("key ID" = Long "_id"),
// "implements <iface>", "field <type> <name>" (a plain member, no column) and "code <java line>".
// DaoMaster, DaoSession, bi_itemDao and the "present" entities are in src/main/java and are not written again.
import org.greenrobot.greendao.generator.*;
import java.nio.file.*;
import java.util.*;

public class DaoGen {
    static final String DAO_PKG = "com.lorrelin.sqllibrary.dao.db";

    public static void main(String[] a) throws Exception {
        Schema schema = new Schema(46, DAO_PKG);
        schema.enableKeepSectionsByDefault();
        Entity e = null;
        Set<String> present = new HashSet<>();
        Map<Entity, StringBuilder[]> extra = new LinkedHashMap<>();
        for (String raw : Files.readAllLines(Paths.get(a[0]))) {
            String l = raw.trim();
            if (l.isEmpty() || l.startsWith("#")) continue;
            String[] w = l.split("\\s+");
            if (w[0].equals("entity")) {
                int dot = w[1].lastIndexOf('.');
                e = schema.addEntity(w[1].substring(dot + 1));
                e.setJavaPackage(w[1].substring(0, dot));
                e.setJavaPackageDao(DAO_PKG);
                if (w.length > 2 && w[2].equals("present")) { e.setSkipGeneration(true); present.add(e.getClassName()); }
                extra.put(e, new StringBuilder[]{new StringBuilder(), new StringBuilder()});
            } else if (w[0].equals("implements")) {
                e.implementsInterface(w[1]);
            } else if (w[0].equals("field")) {
                String t = w[1], n = w[2];
                boolean bool = t.equals("boolean") && n.matches("is[A-Z].*");
                String cap = bool ? n.substring(2) : Character.toUpperCase(n.charAt(0)) + n.substring(1);
                extra.get(e)[0].append("    private ").append(t).append(' ').append(n).append(";\n");
                extra.get(e)[1].append("    public ").append(t).append(bool ? " " + n : " get" + cap).append("() {\n        return ")
                        .append(n).append(";\n    }\n\n    public void set").append(cap).append('(').append(t).append(' ')
                        .append(n).append(") {\n        this.").append(n).append(" = ").append(n).append(";\n    }\n\n");
            } else if (w[0].equals("code")) { // a raw line (e.g. a constructor callers use) into KEEP METHODS
                extra.get(e)[1].append("    ").append(l.length() > 5 ? l.substring(5) : "").append('\n');
            } else if (w[0].equals("key")) {
                e.addLongProperty(w[1]).columnName("_id").primaryKey();
            } else {
                add(e, w[0], w[1]);
            }
        }
        String out = a[1];
        if (Files.exists(Paths.get(out))) // no stale files from an earlier schema
            try (var w = Files.walk(Paths.get(out))) { w.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete()); }
        Files.createDirectories(Paths.get(out));
        // the generated code needs the present DaoSession: while build-excluded.txt lists it, generate nothing
        if (a.length > 2 && Files.readAllLines(Paths.get(a[2])).contains("com/lorrelin/sqllibrary/dao/db/DaoSession.java")) return;
        new DaoGenerator().generateAll(schema, out);
        Path dao = Paths.get(out, DAO_PKG.replace('.', '/'));
        Files.deleteIfExists(dao.resolve("DaoMaster.java"));
        Files.deleteIfExists(dao.resolve("DaoSession.java"));
        Files.deleteIfExists(dao.resolve("bi_itemDao.java"));
        for (Map.Entry<Entity, StringBuilder[]> x : extra.entrySet()) {
            Entity en = x.getKey();
            Path f = Paths.get(out, en.getJavaPackage().replace('.', '/'), en.getClassName() + ".java");
            if (present.contains(en.getClassName()) || !Files.exists(f)) continue;
            String s = Files.readString(f)
                    .replace("    // KEEP FIELDS END", x.getValue()[0] + "    // KEEP FIELDS END")
                    .replace("    // KEEP METHODS END", x.getValue()[1] + "    // KEEP METHODS END");
            Files.writeString(f, s);
        }
    }

    static void add(Entity e, String type, String name) {
        switch (type) {
            case "int": e.addIntProperty(name).notNull(); break;
            case "long": e.addLongProperty(name).notNull(); break;
            case "double": e.addDoubleProperty(name).notNull(); break;
            case "float": e.addFloatProperty(name).notNull(); break;
            case "boolean": e.addBooleanProperty(name).notNull(); break;
            case "short": e.addShortProperty(name).notNull(); break;
            case "Integer": e.addIntProperty(name); break;
            case "Long": e.addLongProperty(name); break;
            case "Double": e.addDoubleProperty(name); break;
            case "Boolean": e.addBooleanProperty(name); break;
            case "String": e.addStringProperty(name); break;
            case "Date": e.addDateProperty(name); break;
            case "byte[]": e.addByteArrayProperty(name); break;
            default: throw new IllegalArgumentException("type " + type + " of " + e.getClassName() + "." + name);
        }
    }
}
