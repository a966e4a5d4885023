#!/usr/bin/env python3
"""Developer tool: finds the first-commit files that do not compile yet (javac, repeated until the
rest compiles as a whole) and writes them as the compiler's exclude list in pom.xml.

Usage (from the project root): python3 build/update-excludes.py [--check]
--check prints the list without writing pom.xml.
"""
import os, re, subprocess, sys, tempfile

ROOTS = ["src/main/java", "stubs/java"]
cp_file = os.path.join(tempfile.gettempdir(), "c2c-classpath.txt")
if not os.path.exists(cp_file):
    subprocess.run(["mvn", "-q", "dependency:build-classpath", "-Dmdep.outputFile=" + cp_file], check=True)
classpath = open(cp_file).read().strip()
files = sorted(os.path.join(d, f) for root in ROOTS if os.path.isdir(root)
               for d, _, fs in os.walk(root) for f in fs if f.endswith(".java"))
included = list(files)
with tempfile.TemporaryDirectory() as tmp:
    while True:
        with open(os.path.join(tmp, "files.txt"), "w") as f:
            f.write("\n".join(included))
        run = subprocess.run(["javac", "-nowarn", "-encoding", "UTF-8", "-proc:none", "-cp", classpath,
                              "-d", os.path.join(tmp, "classes"), "-Xmaxerrs", "100000",
                              "@" + os.path.join(tmp, "files.txt")],
                             stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
        bad = set(m for m in re.findall(r"^(\S+\.java):\d+: error:", run.stdout, re.M))
        if run.returncode == 0 or not bad:
            if run.returncode != 0:
                sys.exit(run.stdout)
            break
        included = [f for f in included if f not in bad]
excluded = [f for f in files if f not in included]
lines = []
for f in excluded:
    root = next(r for r in ROOTS if f.startswith(r + "/"))
    lines.append("            <exclude>%s</exclude>" % f[len(root) + 1:])
print("%d of %d files compile; %d excluded" % (len(included), len(files), len(excluded)))
if "--check" in sys.argv:
    print("\n".join(lines))
    sys.exit(0)
pom = open("pom.xml", encoding="utf-8").read()
pom = re.sub(r"(<excludes>\n).*?(\s*</excludes>)", lambda m: m.group(1) + "\n".join(lines) + m.group(2),
             pom, count=1, flags=re.S)
open("pom.xml", "w", encoding="utf-8").write(pom)
