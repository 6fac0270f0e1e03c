"""Writes R.java for each library package with only that library's symbols (from its R.txt), taking
the ids of the app's R.txt that aapt wrote. Usage: library_r.py <app R.txt> <java out dir> <aar dir>..."""
import os, re, sys

def symbols(path):
    table = {}
    for line in open(path):
        m = re.match(r"(int\[\]|int) (\w+) (\w+) (.*)", line.strip())
        if m:
            table[(m.group(2), m.group(3))] = (m.group(1), m.group(4))
    return table

app = symbols(sys.argv[1])
for aar in sys.argv[3:]:
    rtxt = os.path.join(aar, "R.txt")
    if not os.path.exists(rtxt) or not os.path.getsize(rtxt):
        continue
    package = re.search(r'package="([^"]+)"', open(os.path.join(aar, "AndroidManifest.xml")).read()).group(1)
    classes = {}
    for kind, name in symbols(rtxt):
        if (kind, name) in app:
            jtype, value = app[(kind, name)]
            value = value.replace("{", "{ ").replace("}", " }") if jtype == "int[]" else value
            classes.setdefault(kind, []).append(f"    public static final {jtype} {name} = {value};")
    folder = os.path.join(sys.argv[2], *package.split("."))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "R.java"), "w") as out:
        out.write(f"package {package};\n\npublic final class R {{\n")
        for kind, fields in sorted(classes.items()):
            out.write(f"  public static final class {kind} {{\n" + "\n".join(fields) + "\n  }\n")
        out.write("}\n")
