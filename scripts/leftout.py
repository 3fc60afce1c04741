#!/usr/bin/env python3
"""Recomputes the build's list of sources that do not compile yet.

Usage: python3 scripts/leftout.py [--check | --dry | --try FILE...]   (after `mvn generate-sources`,
which makes R.java and unpacks the libraries). Compiles every source under src/main/java with javac, leaves out each file that
has an error, and repeats until the rest compiles. Files under "stays out" in pom.xml stay out. The
result replaces the "not yet" part of the compiler excludes in pom.xml. With --check it only prints
the files that fail among those the pom takes in; with --dry it computes the list without writing
it; with --try it compiles the given files (and what they use, from the source path) and prints
their errors.
"""
import glob, os, re, shutil, subprocess, sys, tempfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "src", "main", "java")
POM = os.path.join(ROOT, "pom.xml")
BEGIN, END = "<!-- not yet: does not compile yet -->", "<!-- end of not yet -->"


def classpath():
    cp = os.path.join(ROOT, "target", "cp.txt")
    if not os.path.exists(cp):
        subprocess.run(["mvn", "-q", "dependency:build-classpath", "-Dmdep.outputFile=" + cp,
                        "-Dmdep.includeScope=compile"], cwd=ROOT, check=True)
    jars = [j for j in open(cp).read().strip().split(":") if j.endswith(".jar")]
    # the classes Maven's Kotlin step made from the .kt sources (javac alone can't read those)
    kt = os.path.join(ROOT, "target", "kotlin-classes")
    shutil.rmtree(kt, ignore_errors=True)
    for src in glob.glob(SRC + "/**/*.kt", recursive=True):
        rel = os.path.relpath(src, SRC)[:-3]
        for c in glob.glob(os.path.join(ROOT, "target", "classes", rel + "*.class")):
            os.makedirs(os.path.dirname(os.path.join(kt, rel)), exist_ok=True)
            shutil.copy(c, os.path.join(kt, os.path.relpath(c, os.path.join(ROOT, "target", "classes"))))
    return [kt] + jars + glob.glob(os.path.join(ROOT, "target", "aar", "*", "classes.jar")) \
        + glob.glob(os.path.join(ROOT, "target", "aar", "*", "libs", "*.jar"))


def extra_sources():
    out = []
    for d in ("target/generated-sources/r", "stubs"):
        for dirpath, _, names in os.walk(os.path.join(ROOT, d)):
            out += [os.path.join(dirpath, n) for n in names if n.endswith(".java")]
    return out


def compile_errors(files, cp):
    with tempfile.TemporaryDirectory() as out, tempfile.NamedTemporaryFile("w", suffix=".txt") as args:
        args.write("\n".join('"%s"' % f for f in files + extra_sources()))
        args.flush()
        r = subprocess.run(["javac", "-nowarn", "-Xmaxerrs", "100000", "-encoding", "UTF-8",
                            "-proc:none" if "--fast" in sys.argv else "-implicit:none",
                            "-d", out, "-cp", ":".join(cp), "@" + args.name],
                           capture_output=True, text=True)
    bad = set()
    for line in r.stderr.splitlines():
        m = re.match(r"^(/\S+?\.java):\d+: error:", line)
        if m:
            bad.add(os.path.relpath(m.group(1), SRC))
    return r.returncode, bad, r.stderr


def try_files(files, cp):
    files = [os.path.abspath(f) for f in files]
    with tempfile.TemporaryDirectory() as out:
        r = subprocess.run(["javac", "-nowarn", "-Xmaxerrs", "100000", "-encoding", "UTF-8", "-implicit:none", "-XDshould-stop.ifError=FLOW",
                            "-sourcepath", ":".join([SRC, os.path.join(ROOT, "stubs"),
                                                     os.path.join(ROOT, "target/generated-sources/r")]),
                            "-d", out, "-cp", ":".join(cp)] + files, capture_output=True, text=True)
    mine = [os.path.abspath(f) for f in files]
    show, other, keep = [], 0, False
    for line in r.stderr.splitlines():
        m = re.match(r"^(/\S+?\.java):\d+: error:", line)
        if m:
            keep = m.group(1) in mine
            other += not keep
        if keep:
            show.append(line)
    print("\n".join(show))
    print("errors in the given files: %d; in files they use: %d" % (sum(1 for l in show if ": error:" in l), other))
    return 1 if show else 0


def main():
    if len(sys.argv) > 1 and sys.argv[1] not in ("--try", "--check", "--dry", "--fast"):
        sys.exit(__doc__)
    if "--try" in sys.argv:
        return try_files(sys.argv[sys.argv.index("--try") + 1:], classpath())
    pom = open(POM).read()
    stays = set(re.findall(r"<exclude>([^<]+)</exclude>", pom.split(BEGIN)[0] + pom.split(END)[1]))
    allf = sorted(os.path.relpath(p, SRC) for p in glob.glob(SRC + "/**/*.java", recursive=True))
    cp = classpath()
    if "--check" in sys.argv:
        notyet = set(re.findall(r"<exclude>([^<]+)</exclude>", pom.split(BEGIN)[1].split(END)[0]))
        files = [f for f in allf if f not in stays | notyet]
        code, bad, err = compile_errors([os.path.join(SRC, f) for f in files], cp)
        print(err[-20000:] if code else "compiles: %d files" % len(files))
        return code
    left = set()
    while True:
        files = [f for f in allf if f not in stays | left]
        code, bad, err = compile_errors([os.path.join(SRC, f) for f in files], cp)
        print("compiled %d files: %d with errors" % (len(files), len(bad)), flush=True)
        if code == 0:
            break
        outside = bad - set(files)
        if outside or not bad:
            print("errors outside src/main/java:", *sorted(outside))
            print(err[-5000:])
            return 1
        left |= bad
    if "--dry" in sys.argv:
        print("in: %d, not yet: %d" % (len(allf) - len(left) - len(stays), len(left)))
        return 0
    block = BEGIN + "\n" + "".join("            <exclude>%s</exclude>\n" % f for f in sorted(left)) + "            " + END
    pom = pom.split(BEGIN)[0] + block + pom.split(END)[1]
    open(POM, "w").write(pom)
    print("in: %d, not yet: %d, stays out: %d" % (len(allf) - len(left) - len(stays), len(left), len(stays)))


if __name__ == "__main__":
    sys.exit(main())
