"""Writes one R.java per library, with only that library's symbols, valued from the app's R.txt, and a
whole R for each extra package named after the app's (the stand-ins' own R classes)."""
import os, re, sys

app_r, work, out, app_pkg = sys.argv[1:5]
extra = sys.argv[5:]
values = {}
for line in open(app_r):
    kind, rtype, name, value = line.rstrip("\n").split(" ", 3)
    values[(rtype, name)] = (kind, value)
packages = {}
for lib in sorted(os.listdir(work)):
    r_txt, manifest = os.path.join(work, lib, "R.txt"), os.path.join(work, lib, "AndroidManifest.xml")
    if not os.path.exists(r_txt) or not os.path.getsize(r_txt) or not os.path.exists(manifest):
        continue
    pkg = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1)
    if pkg == app_pkg:
        continue
    types = packages.setdefault(pkg, {})
    for line in open(r_txt):
        parts = line.split(" ", 3)
        if len(parts) == 4 and (parts[1], parts[2]) in values:
            types.setdefault(parts[1], set()).add(parts[2])
for pkg in extra:
    packages[pkg] = {}
    for rtype, name in values:
        packages[pkg].setdefault(rtype, set()).add(name)
for pkg, types in packages.items():
    body = []
    for rtype in sorted(types):
        body.append(f"  public static final class {rtype} {{")
        for name in sorted(types[rtype]):
            kind, value = values[(rtype, name)]
            ctype = "int[]" if kind == "int[]" else "int"
            body.append(f"    public static final {ctype} {name} = {value};")
        body.append("  }")
    target = os.path.join(out, *pkg.split("."))
    os.makedirs(target, exist_ok=True)
    with open(os.path.join(target, "R.java"), "w") as f:
        f.write(f"package {pkg};\n\npublic final class R {{\n" + "\n".join(body) + "\n}\n")
