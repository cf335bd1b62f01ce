#!/usr/bin/env python3
"""Build step (run by Maven in generate-sources).

1. Copies src/main/java to target/src, less the sources the pom leaves out.
2. Unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes go to
   target/classes, their res/ to a copy that Debian's aapt (Android 10) can read.
3. Runs aapt over the app's res, assets and manifest and the libraries' res: R for the app,
   an R for each library (from its R.txt, with the app's final ids), and the compiled resources.
4. Writes com/android/tools/test_config.properties, which tells Robolectric where they are.
"""
import os, re, shutil, subprocess, sys, zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, "target")
APP_PACKAGE = "com.melnetra.sunposition"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def copy_sources(excluded):
    src, dst = os.path.join(BASE, "src/main/java"), os.path.join(TARGET, "src")
    shutil.rmtree(dst, ignore_errors=True)
    for root, _, files in os.walk(src):
        for name in files:
            path = os.path.join(root, name)
            rel = os.path.relpath(path, os.path.join(BASE))
            if rel in excluded:
                continue
            out = os.path.join(dst, os.path.relpath(path, src))
            os.makedirs(os.path.dirname(out), exist_ok=True)
            shutil.copy2(path, out)


def fix_values(text):
    text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", text)
    text = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
    text = re.sub(r'<dimen\s+(name="[^"]+")>([^<]*%)</dimen>', r'<item \1 type="dimen" format="fraction">\2</item>', text)
    return text


def fix_res(src, dst):
    """Copies a library's res/ with the rewrites that aapt of Android 10 needs."""
    shutil.rmtree(dst, ignore_errors=True)
    macros = {}
    for folder in os.listdir(src):
        if folder.startswith("values"):
            for name in os.listdir(os.path.join(src, folder)):
                with open(os.path.join(src, folder, name), encoding="utf-8") as f:
                    for m in re.finditer(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', f.read(), re.S):
                        macros[m.group(1)] = m.group(2).strip()

    def inline(text):
        for _ in range(5):
            text = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
        return text

    for folder in os.listdir(src):
        api = re.search(r"-v(\d+)$", folder)
        if api and int(api.group(1)) >= 30:
            continue
        os.makedirs(os.path.join(dst, folder))
        for name in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, name)
            out = os.path.join(dst, folder, name)
            if not name.endswith(".xml"):
                shutil.copy2(path, out)
                continue
            with open(path, encoding="utf-8") as f:
                text = f.read()
            text = inline(text)
            text = re.sub(r"<macro\s+name=\"[^\"]+\"\s*>.*?</macro>", "", text, flags=re.S)
            text = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="android_lStar" format="float"/>', text)
            text = text.replace('<attr name="android:lStar"', '<attr name="android_lStar" format="float"')
            if "android:lStar=" in text:
                text = text.replace("android:lStar=", "app:android_lStar=")
                if "xmlns:app=" not in text:
                    text = re.sub(r"(<selector\b)", r'\1 xmlns:app="http://schemas.android.com/apk/res-auto"', text, 1)
            if folder.startswith("values"):
                text = fix_values(text)
            else:
                text = re.sub(r"@id/", "@+id/", text)
            with open(out, "w", encoding="utf-8") as f:
                f.write(text)


def unpack_aars():
    libs = []
    aars = os.path.join(TARGET, "aars")
    classes = os.path.join(TARGET, "classes")
    os.makedirs(classes, exist_ok=True)
    for name in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
        if not name.endswith(".aar"):
            continue
        stem = name[:-4]
        out = os.path.join(TARGET, "aar", stem)
        done = os.path.join(out, ".done")
        if not os.path.exists(done):
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(os.path.join(aars, name)) as z:
                z.extractall(out)
            jars = [os.path.join(out, "classes.jar")]
            libdir = os.path.join(out, "libs")
            if os.path.isdir(libdir):
                jars += [os.path.join(libdir, j) for j in os.listdir(libdir) if j.endswith(".jar")]
            for jar in jars:
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for entry in z.namelist():
                            if entry.endswith(".class") or (entry.startswith("META-INF/") and entry.endswith(".kotlin_module")):
                                z.extract(entry, classes)
            if os.path.isdir(os.path.join(out, "res")):
                fix_res(os.path.join(out, "res"), os.path.join(out, "res-fixed"))
            open(done, "w").close()
        with open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8") as f:
            package = re.search(r'package="([^"]+)"', f.read()).group(1)
        libs.append((out, package))
    return libs


def write_library_r(libs, symbols, gen):
    for out, package in libs:
        rtxt = os.path.join(out, "R.txt")
        if package == APP_PACKAGE or not os.path.exists(rtxt) or os.path.getsize(rtxt) == 0:
            continue
        by_type = {}
        with open(rtxt, encoding="utf-8") as f:
            for line in f:
                parts = line.split(None, 3)
                if len(parts) < 3:
                    continue
                kind, rtype, name = parts[:3]
                value = symbols.get((rtype, name))
                if value is None:
                    continue
                by_type.setdefault(rtype, []).append((kind, name, value))
        body = [f"package {package};\n\npublic final class R {{"]
        for rtype, fields in sorted(by_type.items()):
            body.append(f"  public static final class {rtype} {{")
            for kind, name, value in fields:
                body.append(f"    public static final {kind} {name} = {value};")
            body.append("  }")
        body.append("}\n")
        path = os.path.join(gen, *package.split("."), "R.java")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "w", encoding="utf-8") as f:
            f.write("\n".join(body))


def run_aapt(libs):
    gen = os.path.join(TARGET, "generated-sources", "r")
    symbols_dir = os.path.join(TARGET, "aapt")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    os.makedirs(symbols_dir, exist_ok=True)
    apk = os.path.join(TARGET, "resources.ap_")
    manifest = os.path.join(BASE, "src/main/AndroidManifest.xml")
    assets = os.path.join(BASE, "src/main/assets")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-I", FRAMEWORK,
           "-J", gen, "--output-text-symbols", symbols_dir, "-F", apk]
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-S", os.path.join(BASE, "src/main/res")]
    for out, _ in libs:
        res = os.path.join(out, "res-fixed")
        if os.path.isdir(res) and os.listdir(res):
            cmd += ["-S", res]
    subprocess.run(cmd, check=True)
    symbols = {}
    with open(os.path.join(symbols_dir, "R.txt"), encoding="utf-8") as f:
        for line in f:
            kind, rtype, name, value = line.rstrip("\n").split(" ", 3)
            symbols[(rtype, name)] = value
    write_library_r(libs, symbols, gen)
    return apk, manifest, assets


def write_test_config(apk, manifest, assets):
    path = os.path.join(TARGET, "test-classes", "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w", encoding="utf-8") as f:
        f.write(f"android_resource_apk={apk}\nandroid_merged_manifest={manifest}\n"
                f"android_custom_package={APP_PACKAGE}\nandroid_merged_assets={assets}\n")


def main():
    excluded = {path for arg in sys.argv[1:] for path in arg.split()}
    copy_sources(excluded)
    libs = unpack_aars()
    write_test_config(*run_aapt(libs))


if __name__ == "__main__":
    main()
