#!/usr/bin/env python3
"""Packs src/main/res and src/main/assets with Debian's aapt, every resource pinned to the id
that the hand-written R classes give it (a generated values/public.xml and values/ids.xml), and
writes the test_config.properties through which Robolectric finds the app.

Usage: package-resources.py <project dir> <build dir>
"""
import os, re, shutil, subprocess, sys
from xml.etree import ElementTree
from xml.sax.saxutils import escape

base, out = sys.argv[1], sys.argv[2]
src = os.path.join(base, "src", "main")
R_FILES = ["src/main/java/com/bradenia/dafy/c2c/R.java", "src/main/java/com/welmebex/mp/pay/R.java"]
VALUE_TAGS = {"string-array": "array", "integer-array": "array", "declare-styleable": None}
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def r_entries():
    entries = {}
    for rel in R_FILES:
        kind = None
        for line in open(os.path.join(base, rel), encoding="utf-8"):
            m = re.search(r"static final class (\w+)", line)
            if m:
                kind = m.group(1)
                continue
            m = re.search(r"int (\w+)\s*=\s*(0x[0-9a-fA-F]+)", line)
            if m and kind not in (None, "styleable"):
                entries[(kind, m.group(1))] = m.group(2)
    return entries


def defined(res):
    """The (type, name) of every resource in res, with '.' in names read as '_' as R does."""
    found = {}
    for folder in sorted(os.listdir(res)):
        kind = folder.split("-")[0]
        path = os.path.join(res, folder)
        for f in sorted(os.listdir(path)):
            if kind != "values":
                found[(kind, f.split(".")[0])] = f.split(".")[0]
                continue
            for e in ElementTree.parse(os.path.join(path, f)).getroot():
                name = e.get("name")
                tag = e.get("type") if e.tag == "item" else VALUE_TAGS.get(e.tag, e.tag)
                if name and tag:
                    found[(tag, name.replace(".", "_"))] = name
    return found


res = os.path.join(out, "res")
shutil.rmtree(res, ignore_errors=True)
if os.path.isdir(os.path.join(src, "res")):
    shutil.copytree(os.path.join(src, "res"), res)
os.makedirs(os.path.join(res, "values"), exist_ok=True)
entries = r_entries()
have = defined(res)
ids = sorted(name for (kind, name) in entries if kind == "id")
with open(os.path.join(res, "values", "zz_ids.xml"), "w", encoding="utf-8") as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for name in ids:
        if ("id", name) not in have:
            f.write('  <item type="id" name="%s"/>\n' % name)
            have[("id", name)] = name
    f.write("</resources>\n")
with open(os.path.join(res, "values", "public.xml"), "w", encoding="utf-8") as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for (kind, name), value in sorted(entries.items(), key=lambda e: int(e[1], 16)):
        if (kind, name) in have:
            f.write('  <public type="%s" name="%s" id="%s"/>\n' % (kind, escape(have[(kind, name)]), value))
    f.write("</resources>\n")

apk = os.path.join(out, "app-resources.apk")
cmd = ["aapt", "package", "-f", "-M", os.path.join(src, "AndroidManifest.xml"), "-S", res,
       "-I", FRAMEWORK, "-F", apk]
assets = os.path.join(src, "assets")
if os.path.isdir(assets):
    cmd[-2:-2] = ["-A", assets]
subprocess.run(cmd, check=True)

config = os.path.join(out, "android-config", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write("android_merged_manifest=%s\n" % os.path.join(src, "AndroidManifest.xml"))
    f.write("android_resource_apk=%s\n" % apk)
    f.write("android_merged_assets=%s\n" % assets)
    f.write("android_custom_package=com.bradenia.dafy.c2c\n")
