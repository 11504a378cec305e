#!/usr/bin/env python3
"""Finds the closed set of source files that compile, and rewrites the pom's <excludes> with the rest.

Run after `mvn compile` has made target/generated-sources/aapt and target/classes (the AAR classes):
    python3 build-tools/closed-set.py
javac runs over every file of src/main/java and stubs/ (no -sourcepath); files with errors leave the set,
and the rest is compiled again, until a round has no error.
"""
import os, re, subprocess, sys, tempfile, collections

top = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(top)
subprocess.run(["mvn", "-B", "-q", "dependency:build-classpath", "-Dmdep.outputFile=target/cp.txt"],
               check=True, stdout=subprocess.DEVNULL)
cp = open("target/cp.txt").read().strip() + os.pathsep + "target/classes"
roots = ["src/main/java", "stubs", "target/generated-sources/aapt"]
files = [os.path.join(d, f) for r in roots for d, _, fs in os.walk(r) for f in fs
         if f.endswith(".java") and not d.startswith("stubs/phone")]
always = {f for f in files if f.startswith("target/")}
keep = set(files)
out = tempfile.mkdtemp()
while True:
    argf = os.path.join(out, "args")
    with open(argf, "w") as a:
        a.write("\n".join(sorted(keep)))
    r = subprocess.run(["javac", "-nowarn", "-Xmaxerrs", "100000", "-encoding", "UTF-8", "-source", "8", "-target", "8",
                        "-proc:none", "-implicit:none", "-cp", cp, "-d", out, "@" + argf],
                       capture_output=True, text=True)
    bad = {m for m in re.findall(r"^(\S+\.java):\d+: error", r.stderr, re.M)}
    if not bad:
        break
    if bad & always:
        sys.exit("generated sources fail:\n" + r.stderr[:3000])
    keep -= bad
    print(f"{len(bad)} failing, {len(keep)} left", file=sys.stderr)
left = sorted(f[len("src/main/java/"):] for f in set(files) - keep if f.startswith("src/main/java/"))
stubs_bad = sorted(f for f in set(files) - keep if f.startswith("stubs/"))
if stubs_bad:
    print("stubs that fail (fix them, they are not excluded):", *stubs_bad, sep="\n  ", file=sys.stderr)
pom = open("pom.xml").read()
body = "".join(f"            <exclude>{f}</exclude>\n" for f in left)
pom = re.sub(r"(<!-- files that don't compile yet.*?\n\s*<excludes>\n).*?\s*</excludes>",
             lambda m: m.group(1) + "            <exclude>phone/**</exclude>\n" + body + "          </excludes>", pom, count=1, flags=re.S)
open("pom.xml", "w").write(pom)
print(f"{len(keep - always)} files compile; {len(left)} left out")
