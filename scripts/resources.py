#!/usr/bin/env python3
"""The build's resource step (run by Maven in generate-sources).

For each library AAR that Maven copied to target/aar-files/ (unpacked here to target/aar/<artifact>/): its classes.jar (and libs/*.jar)
go into target/classes, its res/ is copied with the rewrites Debian's older aapt needs, and its package
is read from its manifest. Then aapt links src/main/res with all of them, writes R.java for the app and
each library package and the resource APK, and the test config that tells Robolectric where they are.
"""
import fcntl, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
AAR = os.path.join(T, "aar")
LIBRES = os.path.join(T, "aar-res")
CLASSES = os.path.join(T, "classes")
GEN = os.path.join(T, "generated-sources", "r")
APK = os.path.join(T, "resources.ap_")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
LOCALE = re.compile(r"^(values|drawable|layout|mipmap|raw|xml)-(([a-z]{2,3})(-r[A-Z]{2})?|b\+.*)(-.*)?$")


def dropped(folder):
    m = re.search(r"-v(\d+)$", folder)
    return (m and int(m.group(1)) >= 30) or LOCALE.match(folder) is not None


def rewrite_values(text):
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<macro\s+name="[^"]*">.*?</macro>', "", text, flags=re.S)
    text = re.sub(r'<dimen\s+name="([^"]+)">(-?[\d.]+%p?)</dimen>',
                  r'<item type="dimen" name="\1" format="fraction">\2</item>', text)
    text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')

    def styleable(m):
        seen, out = set(), []
        for line in m.group(0).splitlines(True):
            a = re.search(r'<attr\s[^>]*?name="([^"]+)"', line)
            if a:
                if a.group(1) in seen and line.rstrip().endswith("/>"):
                    continue
                seen.add(a.group(1))
                if a.group(1).startswith("android:"):
                    line = re.sub(r'\s+format="[^"]*"', "", line)
            out.append(line)
        return "".join(out)
    return re.sub(r"<declare-styleable.*?</declare-styleable>", styleable, text, flags=re.S)


def copy_library(src, dst, macros):
    for folder in sorted(os.listdir(src)):
        if dropped(folder):
            continue
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        for name in os.listdir(os.path.join(src, folder)):
            a, b = os.path.join(src, folder, name), os.path.join(dst, folder, name)
            if name.endswith(".xml"):
                with open(a, encoding="utf-8") as f:
                    text = re.sub(r"@macro/(\w+)", lambda m: macros[m.group(1)], f.read())
                with open(b, "w", encoding="utf-8") as f:
                    f.write(rewrite_values(text) if folder.startswith("values") else text)
            else:
                shutil.copyfile(a, b)


def main():
    os.makedirs(T, exist_ok=True)
    with open(os.path.join(T, ".resources.lock"), "w") as lock:
        fcntl.flock(lock, fcntl.LOCK_EX)
        link()


def unpack():
    """Unpacks the AARs, puts their classes in target/classes and copies their rewritten res/."""
    shutil.rmtree(LIBRES, ignore_errors=True)
    shutil.rmtree(AAR, ignore_errors=True)
    files = os.path.join(T, "aar-files")
    for name in sorted(os.listdir(files)):
        with zipfile.ZipFile(os.path.join(files, name)) as z:
            z.extractall(os.path.join(AAR, name[:-4]))
    # test-only AARs (androidx.test:monitor for Robolectric): their classes on the test class path
    tests = os.path.join(T, "aar-test-files")
    for name in sorted(set(os.listdir(tests)) - set(os.listdir(files))):
        with zipfile.ZipFile(os.path.join(tests, name)) as z, zipfile.ZipFile(z.open("classes.jar")) as c:
            c.extractall(os.path.join(T, "test-classes"), [n for n in c.namelist() if n.endswith(".class")])
    os.makedirs(CLASSES, exist_ok=True)
    libs, macros = sorted(os.listdir(AAR)), {}
    for lib in libs:
        for dirpath, _, names in os.walk(os.path.join(AAR, lib, "res")):
            for name in names:
                if name.endswith(".xml") and os.path.basename(dirpath).startswith("values"):
                    with open(os.path.join(dirpath, name), encoding="utf-8") as f:
                        for m in re.finditer(r'<macro\s+name="([^"]+)">(.*?)</macro>', f.read(), re.S):
                            macros[m.group(1)] = m.group(2).strip()
    for lib in libs:
        base = os.path.join(AAR, lib)
        jars = [os.path.join(base, "classes.jar")]
        if os.path.isdir(os.path.join(base, "libs")):
            jars += [os.path.join(base, "libs", j) for j in os.listdir(os.path.join(base, "libs"))]
        for jar in jars:
            if os.path.isfile(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(CLASSES, [n for n in z.namelist() if not n.startswith("META-INF/")])
        if os.path.isdir(os.path.join(base, "res")) and os.listdir(os.path.join(base, "res")):
            copy_library(os.path.join(base, "res"), os.path.join(LIBRES, lib), macros)


def link():
    stamp = os.path.join(LIBRES, ".done")
    files = os.path.join(T, "aar-files")
    if not os.path.exists(stamp) or os.path.getmtime(stamp) < max(
            os.path.getmtime(os.path.join(files, n)) for n in os.listdir(files)):
        unpack()
        os.makedirs(LIBRES, exist_ok=True)
        open(stamp, "w").close()
    packages, dirs = [], []
    for lib in sorted(os.listdir(AAR)):
        with open(os.path.join(AAR, lib, "AndroidManifest.xml"), encoding="utf-8") as f:
            packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))
        if os.path.isdir(os.path.join(LIBRES, lib)):
            dirs.append(os.path.join(LIBRES, lib))
    app_res = os.path.join(ROOT, "src", "main", "res")
    all_res = [app_res] + dirs
    # an ids file for every @id/X that no values file defines (a later @+id/X comes too late for aapt)
    defined, used = set(), set()
    for d in all_res:
        for dirpath, _, names in os.walk(d):
            for name in names:
                if not name.endswith(".xml"):
                    continue
                with open(os.path.join(dirpath, name), encoding="utf-8") as f:
                    text = f.read()
                defined.update(re.findall(r'<item\s+type="id"\s+name="([\w.]+)"', text))
                defined.update(re.findall(r'<item\s+name="([\w.]+)"\s+type="id"', text))
                used.update(re.findall(r'"@id/([\w.]+)"', text))
    ids = os.path.join(T, "undefined-ids")
    os.makedirs(os.path.join(ids, "values"), exist_ok=True)
    with open(os.path.join(ids, "values", "ids.xml"), "w") as f:
        f.write("<resources>\n" + "".join('<item type="id" name="%s"/>\n' % i
                                          for i in sorted(used - defined)) + "</resources>\n")
    all_res.append(ids)
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"),
           "-I", FRAMEWORK, "-J", GEN, "-F", APK]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    for d in all_res:
        cmd += ["-S", d]
    extra = sorted(set(p for p in packages if p != "pl.quarotra.imm"))
    if extra:
        cmd += ["--extra-packages", ":".join(extra)]
    subprocess.run(cmd, check=True)
    conf = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(conf, exist_ok=True)
    with open(os.path.join(conf, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\n"
                "android_custom_package=pl.quarotra.imm\n"
                % (os.path.join(ROOT, "src", "main", "AndroidManifest.xml"), APK, assets))


if __name__ == "__main__":
    sys.exit(main())
