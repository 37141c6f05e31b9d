#!/usr/bin/env python3
"""The build's generate-sources step (pom.xml runs it after maven-dependency-plugin has copied the AARs).

1. Copies src/main/java and stubs/app to target/src, less the files that README.md's section
   "Left out of the build" names (lines "- `glob`: reason", globs relative to src/main/java).
2. Unpacks each AAR's classes.jar and libs/*.jar into target/classes (test-only AARs: target/test-classes),
   from empty folders; META-INF/*.kotlin_module files are renamed per artifact.
3. Compiles src/main/res and every main AAR's res/ with Debian's aapt2 and links them against the API 32
   framework jar: target/res/app.apk, and R.java for the app and each library package in target/generated/r.
4. Writes the config that Robolectric reads from the test class path.
"""
import fnmatch, os, re, shutil, subprocess, sys, zipfile

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.abspath(sys.argv[1]) if len(sys.argv) > 1 else os.path.join(base, "target")
java_src = os.path.join(base, "src", "main", "java")
PACKAGE = "com.welririo.language.journey.android"


def left_out():
    text = open(os.path.join(base, "README.md"), encoding="utf-8").read()
    section = text.split("## Left out of the build", 1)[1].split("\n## ", 1)[0]
    return re.findall(r"^- `([^`]+)`", section, re.M)


def fresh(path):
    shutil.rmtree(path, ignore_errors=True)
    os.makedirs(path)
    return path


def copy_sources():
    out = fresh(os.path.join(target, "src"))
    globs = left_out()
    for root_dir, check in ((java_src, True), (os.path.join(base, "stubs", "app"), False)):
        for d, _, files in os.walk(root_dir):
            for f in files:
                rel = os.path.relpath(os.path.join(d, f), root_dir).replace(os.sep, "/")
                if check and any(fnmatch.fnmatch(rel, g) for g in globs):
                    continue
                dest = os.path.join(out, rel)
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                shutil.copyfile(os.path.join(d, f), dest)


def aars(kind):
    top = os.path.join(target, "aars", kind)
    found = {}
    for d, _, files in os.walk(top):
        for f in files:
            if f.endswith(".aar"):
                found[f] = os.path.join(d, f)
    return found


def unpack_jar(data, dest, name):
    with zipfile.ZipFile(data) as jar:
        for entry in jar.infolist():
            if entry.is_dir():
                continue
            path = entry.filename
            if path.startswith("META-INF/") and path.endswith(".kotlin_module"):
                path = "META-INF/" + name + "_" + os.path.basename(path)
            elif path.startswith("META-INF/") and path.split(".")[-1] in ("SF", "RSA", "DSA", "MF"):
                continue
            out = os.path.join(dest, path)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with jar.open(entry) as src, open(out, "wb") as dst:
                shutil.copyfileobj(src, dst)


def unpack_aars(main, every):
    import io
    classes = fresh(os.path.join(target, "classes"))
    test_classes = fresh(os.path.join(target, "test-classes"))
    res_dirs = []
    for name, path in sorted(every.items()):
        dest = classes if name in main else test_classes
        stem = name[:-4]
        with zipfile.ZipFile(path) as aar:
            names = aar.namelist()
            for entry in names:
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    unpack_jar(io.BytesIO(aar.read(entry)), dest, stem)
            if name in main and any(n.startswith("res/") and not n.endswith("/") for n in names):
                manifest = aar.read("AndroidManifest.xml").decode("utf-8")
                package = re.search(r'package="([^"]+)"', manifest).group(1)
                res = os.path.join(target, "res", "aar", stem)
                if not os.path.isdir(res):
                    for entry in names:
                        if entry.startswith("res/") and not entry.endswith("/"):
                            aar.extract(entry, res)
                res_dirs.append((stem, package, os.path.join(res, "res")))
    return res_dirs


def aapt2(res_dirs):
    flat = os.path.join(target, "res", "flat")
    os.makedirs(flat, exist_ok=True)
    inputs = []
    for stem, _, res in res_dirs:
        out = os.path.join(flat, stem + ".zip")
        if not os.path.exists(out):
            subprocess.run(["aapt2", "compile", "--dir", res, "-o", out], check=True)
        inputs.append(out)
    app = os.path.join(flat, "app.zip")
    subprocess.run(["aapt2", "compile", "--dir", os.path.join(base, "src", "main", "res"), "-o", app], check=True)
    gen = fresh(os.path.join(target, "generated", "r"))
    packages = sorted({p for _, p, _ in res_dirs} - {PACKAGE})
    subprocess.run(["aapt2", "link", "-I", os.path.join(target, "tools", "android-32.jar"),
                    "--manifest", os.path.join(base, "src", "main", "AndroidManifest.xml"),
                    "-o", os.path.join(target, "res", "app.apk"), "--java", gen,
                    "--extra-packages", ":".join(packages), "--auto-add-overlay",
                    # The app's assets (the bundled conversation catalog): Robolectric reads them from the apk.
                    *(["-A", assets] if os.path.isdir(assets := os.path.join(base, "src", "main", "assets")) else []),
                    *[a for i in inputs + [app] for a in ("-R", i)]], check=True)


def robolectric_config():
    out = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(base, "src", "main", "AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % os.path.join(target, "res", "app.apk"))
        f.write("android_merged_assets=%s\n" % os.path.join(base, "src", "main", "assets"))
        f.write("android_custom_package=%s\n" % PACKAGE)


if __name__ == "__main__":
    copy_sources()
    main_aars, all_aars = aars("main"), aars("all")
    aapt2(unpack_aars(main_aars, all_aars))
    robolectric_config()
    sys.exit(0)
