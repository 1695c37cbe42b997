#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (exec-maven-plugin).

Maven puts no AAR on a class path, so this unzips each AAR that maven-dependency-plugin copied to
target/aar-main (compile scope) and target/aar-test (test scope): their classes.jar and libs/*.jar
go into target/classes or target/test-classes. Then Debian's aapt links the app's resources with
every AAR's res/ into target/resources.apk and writes the R classes (the app's, the ad view's
com.dranero.sspsdk and each library's) to target/generated-sources/r. Last it writes the
test_config.properties through which Robolectric finds that apk.
"""
import io
import os
import re
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
SHORT_ID = re.compile(r'<id\s+name="([^"]+)"\s*/>')


def unpack(aar, work, classes):
    name = os.path.splitext(os.path.basename(aar))[0]
    out = os.path.join(work, name)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    libs = os.path.join(out, "libs")
    jars = ["libs/" + f for f in sorted(os.listdir(libs))] if os.path.isdir(libs) else []
    for jar in ["classes.jar"] + jars:
        path = os.path.join(out, jar)
        if os.path.isfile(path):
            with zipfile.ZipFile(path) as j:
                j.extractall(classes)
    package = None
    manifest = os.path.join(out, "AndroidManifest.xml")
    if os.path.isfile(manifest):
        found = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
        package = found.group(1) if found else None
    res = os.path.join(out, "res")
    if os.path.isdir(res):
        # Old aapt rejects the short <id name="x"/> form in values files.
        for folder, _, files in os.walk(res):
            for f in files:
                if f.endswith(".xml") and os.path.basename(folder).startswith("values"):
                    p = os.path.join(folder, f)
                    text = open(p, encoding="utf-8").read()
                    fixed = SHORT_ID.sub(r'<item type="id" name="\1"/>', text)
                    if fixed != text:
                        open(p, "w", encoding="utf-8").write(fixed)
    else:
        res = None
    return name, package, res


def main(base):
    target = os.path.join(base, "target")
    work = os.path.join(target, "aar-unpacked")
    packages, res_dirs, main_names = [], [], set()
    for scope, classes in (("aar-main", "classes"), ("aar-test", "test-classes")):
        folder = os.path.join(target, scope)
        if not os.path.isdir(folder):
            continue
        for aar in sorted(os.listdir(folder)):
            if scope == "aar-test" and aar in main_names:
                continue
            if scope == "aar-main":
                main_names.add(aar)
            name, package, res = unpack(os.path.join(folder, aar), work,
                                        os.path.join(target, classes))
            if scope == "aar-main":
                if package and package not in packages:
                    packages.append(package)
                if res:
                    res_dirs.append(res)

    r_dir = os.path.join(target, "generated-sources", "r")
    os.makedirs(r_dir, exist_ok=True)
    apk = os.path.join(target, "resources.apk")
    manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-S", os.path.join(base, "src", "main", "res")]
    for res in res_dirs:
        cmd += ["-S", res]
    assets = os.path.join(base, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-I", FRAMEWORK, "-J", r_dir,
            "--extra-packages", ":".join(["com.dranero.sspsdk", "com.dallevel.module_base"] + packages), "-F", apk]
    subprocess.run(cmd, check=True)

    config = os.path.join(target, "generated-test-resources", "robolectric", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with io.open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write("android_merged_manifest=%s\n" % manifest)
        f.write("android_resource_apk=%s\n" % apk)
        f.write("android_custom_package=com.telrador.garden\n")


if __name__ == "__main__":
    main(os.path.abspath(sys.argv[1]))
