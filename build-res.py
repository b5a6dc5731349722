#!/usr/bin/env python3
"""Build step that the pom calls in generate-sources: unpacks the AARs that Maven copied to
target/aar-files, puts their classes into target/classes, runs Debian's aapt over the app's res
plus the AARs' res (making R for the app and every library package) and writes Robolectric's
test_config.properties."""
import os, re, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
target = os.path.join(base, "target")
classes = os.path.join(target, "classes")
aars = os.path.join(target, "aars")
gen = os.path.join(target, "generated-sources", "r")
ap = os.path.join(target, "resources.ap_")
for d in (classes, aars, gen):
    os.makedirs(d, exist_ok=True)

res_dirs, packages = [], []
files = os.path.join(target, "aar-files")
for name in sorted(os.listdir(files)):
    out = os.path.join(aars, name[:-4])
    with zipfile.ZipFile(os.path.join(files, name)) as z:
        z.extractall(out)
    jars = [os.path.join(out, "classes.jar")]
    libs = os.path.join(out, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
    for jar in jars:
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes, [n for n in z.namelist() if not n.startswith("META-INF/")])
    # The support library's res clash with androidx.core's: only its classes are used.
    if name.startswith(("com.android.support", "android.arch")):
        continue
    res = os.path.join(out, "res")
    if os.path.isdir(res) and os.listdir(res):
        res_dirs.append(res)
    rtxt = os.path.join(out, "R.txt")
    if os.path.isfile(rtxt) and os.path.getsize(rtxt) > 0:
        with open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8") as f:
            packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))

main = os.path.join(base, "src", "main")
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
       "-M", os.path.join(main, "AndroidManifest.xml"), "-S", os.path.join(main, "res")]
for res in res_dirs:
    cmd += ["-S", res]
cmd += ["-A", os.path.join(main, "assets"),
        "-I", "/usr/share/android-framework-res/framework-res.apk",
        "-J", gen, "-F", ap, "--extra-packages", ":".join(sorted(set(packages)))]
subprocess.run(cmd, check=True)

config = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as f:
    f.write("android_merged_manifest=%s\n" % os.path.join(main, "AndroidManifest.xml"))
    f.write("android_resource_apk=%s\n" % ap)
    f.write("android_merged_assets=%s\n" % os.path.join(main, "assets"))
    f.write("android_custom_package=com.fennevex.trading.king\n")
