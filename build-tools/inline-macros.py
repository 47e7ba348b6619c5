"""Inlines each <macro> of a resource tree where it is used (Debian's aapt2 can't read macros)."""
import os, re, sys

root = sys.argv[1]
macros = {}
pattern = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>\s*', re.S)
files = [os.path.join(d, f) for d, _, fs in os.walk(root) for f in fs if f.endswith(".xml")]
for path in files:
    text = open(path, encoding="utf-8").read()
    if "<macro" in text:
        macros.update((m.group(1), m.group(2).strip()) for m in pattern.finditer(text))
        open(path, "w", encoding="utf-8").write(pattern.sub("", text))
if macros:
    use = re.compile(r'@macro/([A-Za-z0-9_.]+)')
    for path in files:
        text = open(path, encoding="utf-8").read()
        if "@macro/" in text:
            while "@macro/" in text:
                text = use.sub(lambda m: macros[m.group(1)], text)
            open(path, "w", encoding="utf-8").write(text)
