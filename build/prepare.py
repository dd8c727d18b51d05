#!/usr/bin/env python3
"""Build step run by Maven before compiling (see pom.xml).

1. Unpacks each AAR that Maven copied to target/aars: its classes (and libs/*.jar) onto
   target/classes (those of two libraries built on the old support library moved onto AndroidX), its res/ to target/aar-res/<name>, filtered of what Debian's aapt (Android
   10) can't read: attributes of the android: namespace that framework-res.apk lacks,
   <macro> (replaced by its value), <id> (written as <item type="id">), a
   <dimen> given in % (written as an <item> of format fraction), a format given again
   to an android: attribute, @id/ in layouts that come before the id (as @+id/), resource folders for API 30 and above.
2. Links src/main/res with those through aapt: R.java for the app's package and each
   library's package into target/generated-sources/r, and target/resources.ap_ (with the
   AARs' assets/), which
   Robolectric reads through com/android/tools/test_config.properties.
3. Compiles the native-library stand-ins of stubs/native into target/native.
4. Copies into target/build-src the sources that the build compiles: every file under
   src/main/java except the first-commit files still listed in build/excluded/*.txt; and the
   @Parcel classes among them into target/parcel-src, for Parceler's processor; a file that
   uses a class that Parceler writes goes to target/parcel-late, compiled after it.
"""
import glob, hashlib, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
FRAMEWORK = sys.argv[1] if len(sys.argv) > 1 else "/usr/share/android-framework-res/framework-res.apk"
T = sys.argv[2] if len(sys.argv) > 2 else os.path.join(ROOT, "target")
APP_PACKAGE = "com.albelix.lambethcouncil"


def stamp_ok(name, key):
    f = os.path.join(T, "stamps", name)
    return os.path.exists(f) and open(f).read() == key


def stamp_set(name, key):
    os.makedirs(os.path.join(T, "stamps"), exist_ok=True)
    open(os.path.join(T, "stamps", name), "w").write(key)


def framework_attrs():
    cache = os.path.join(T, "framework-attrs.txt")
    if not os.path.exists(cache):
        out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
        names = sorted(set(re.findall(r"spec resource 0x[0-9a-f]+ android:attr/(\w+)", out)))
        os.makedirs(T, exist_ok=True)
        open(cache, "w").write("\n".join(names))
    return set(open(cache).read().split())


MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)


def filter_res(res_dir, attrs, macros, removed):
    """Rewrites a library's res/ in place so that aapt 1 links it."""
    for d in list(os.listdir(res_dir)):
        m = re.search(r"-v(\d+)(-|$)", d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res_dir, d))
    for path in glob.glob(os.path.join(res_dir, "*", "*.xml")):
        text = open(path, encoding="utf-8").read()
        new = MACRO.sub("", text)
        new = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
        new = re.sub(r'<dimen\s+name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
        if os.path.basename(os.path.dirname(path)).startswith("layout"):
            new = new.replace('"@id/', '"@+id/')
        new = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:\w+)"', r'<attr name="\1"', new)
        new = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), "@null"), new)

        def unknown(name):
            return name not in attrs

        # android:X="..." attributes on elements
        new = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: "" if unknown(m.group(1)) else m.group(0), new)
        # <item name="android:X">...</item> in styles
        new = re.sub(r'\s*<item\s+name="android:(\w+)"\s*>.*?</item>',
                     lambda m: "" if unknown(m.group(1)) else m.group(0), new, flags=re.S)
        new = re.sub(r'\s*<item\s+name="android:(\w+)"\s*/>',
                     lambda m: "" if unknown(m.group(1)) else m.group(0), new)
        # <attr name="android:X"/> in declare-styleable: put back into R by newer_android_attrs()
        for block in re.finditer(r'<declare-styleable\s+name="([^"]+)"\s*>(.*?)</declare-styleable>', new, re.S):
            for a in re.findall(r'<attr\s+name="android:(\w+)"', block.group(2)):
                if unknown(a):
                    removed.add(f"{block.group(1).replace('.', '_')} {a}")
        new = re.sub(r'\s*<attr\s+name="android:(\w+)"\s*/>',
                     lambda m: "" if unknown(m.group(1)) else m.group(0), new)
        new = re.sub(r'"\?android:attr/(\w+)"', lambda m: '"@null"' if unknown(m.group(1)) else m.group(0), new)
        new = re.sub(r'"\?android:(\w+)"', lambda m: '"@null"' if unknown(m.group(1)) else m.group(0), new)
        if new != text:
            open(path, "w", encoding="utf-8").write(new)


# Two served libraries are built on the old Android support library; their classes are moved
# onto AndroidX by renaming the support classes they name (as Android's jetifier does).
SUPPORT_TO_ANDROIDX = [
    ("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"),
    ("android/support/v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager"),
    ("android/support/v4/util/", "androidx/collection/"),
    ("android/support/annotation/", "androidx/annotation/"),
    ("android/support/v4/view/", "androidx/core/view/"),
    ("android/support/v7/app/", "androidx/appcompat/app/"),
    ("android/support/v7/view/", "androidx/appcompat/view/"),
    ("android/support/v7/widget/", "androidx/appcompat/widget/"),
]
JETIFY = ("stickyheadersrecyclerview", "robototextview")


def jetify(data):
    """Rewrites the class file's constant-pool strings that name support classes."""
    if b"android/support/" not in data:
        return data
    out = bytearray(data[:10])
    count = int.from_bytes(data[8:10], "big")
    i, n = 10, 1
    while n < count:
        tag = data[i]
        if tag == 1:
            length = int.from_bytes(data[i + 1:i + 3], "big")
            text = data[i + 3:i + 3 + length]
            for old, new in SUPPORT_TO_ANDROIDX:
                text = text.replace(old.encode(), new.encode())
            out += bytes([1]) + len(text).to_bytes(2, "big") + text
            i += 3 + length
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5,
                    18: 5, 19: 3, 20: 3}[tag]
            out += data[i:i + size]
            i += size
        n += 2 if tag in (5, 6) else 1
    return bytes(out) + data[i:]


def current_aars():
    """The AARs in target/aars, the highest version of each artifact only: a version that the
    pom no longer names stays there from an earlier build, and is removed."""
    def version_key(path):
        return [int(x) if x.isdigit() else -1 for x in re.split(r"[.-]", os.path.basename(path)[:-4])
                if x.isdigit()]
    newest = {}
    for a in sorted(glob.glob(os.path.join(T, "aars", "*.aar"))):
        artifact = re.sub(r"-\d[^-]*(-[A-Za-z0-9.]+)*\.aar$", "", os.path.basename(a))
        old = newest.get(artifact)
        if old is None or version_key(a) > version_key(old):
            if old is not None:
                os.remove(old)
            newest[artifact] = a
        else:
            os.remove(a)
    return sorted(newest.values())


def unpack_aars():
    aars = current_aars()
    key = hashlib.sha1(("\n".join(aars) + open(__file__).read()).encode()).hexdigest()
    res_dirs, packages = [], []
    listing = os.path.join(T, "aar-res", "list.txt")
    if stamp_ok("aars", key) and os.path.exists(listing):
        for line in open(listing).read().splitlines():
            r, p = line.split(" ")
            if r != "-":
                res_dirs.append(r)
            packages.append(p)
        return res_dirs, packages
    attrs = framework_attrs()
    shutil.rmtree(os.path.join(T, "aar-res"), ignore_errors=True)
    shutil.rmtree(os.path.join(T, "aar-assets"), ignore_errors=True)
    classes = os.path.join(T, "classes")
    os.makedirs(classes, exist_ok=True)
    macros = {}
    removed = set()
    entries = []
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            manifest = z.read("AndroidManifest.xml").decode("utf-8")
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            jars = [n for n in z.namelist() if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]
            for j in jars:
                tmp = os.path.join(T, "aar-tmp.jar")
                open(tmp, "wb").write(z.read(j))
                with zipfile.ZipFile(tmp) as cz:
                    for n in cz.namelist():
                        if n.endswith("/") or n.startswith("META-INF/versions/") or n.endswith("module-info.class"):
                            continue
                        if n.startswith("META-INF/") and not n.endswith(".kotlin_module") and "services/" not in n:
                            continue
                        out = os.path.join(classes, n)
                        os.makedirs(os.path.dirname(out), exist_ok=True)
                        data = cz.read(n)
                        if any(j in package for j in JETIFY) and n.endswith(".class"):
                            data = jetify(data)
                        with open(out, "wb") as f:
                            f.write(data)
                os.remove(tmp)
            res = [n for n in z.namelist() if n.startswith("res/") and not n.endswith("/")]
            rdir = "-"
            if res:
                rdir = os.path.join(T, "aar-res", name, "res")
                for n in res:
                    out = os.path.join(T, "aar-res", name, n)
                    os.makedirs(os.path.dirname(out), exist_ok=True)
                    with open(out, "wb") as f:
                        f.write(z.read(n))
                for v in glob.glob(os.path.join(rdir, "values*", "*.xml")):
                    for m in MACRO.finditer(open(v, encoding="utf-8").read()):
                        macros[m.group(1)] = m.group(2).strip()
            for n in z.namelist():
                if n.startswith("assets/") and not n.endswith("/"):
                    out = os.path.join(T, "aar-assets", name, n)
                    os.makedirs(os.path.dirname(out), exist_ok=True)
                    with open(out, "wb") as f:
                        f.write(z.read(n))
            entries.append((rdir, package))
    for rdir, _ in entries:
        if rdir != "-":
            filter_res(rdir, attrs, macros, removed)
    open(os.path.join(T, "aar-res", "removed-attrs.txt"), "w").write("\n".join(sorted(removed)))
    open(listing, "w").write("\n".join(f"{r} {p}" for r, p in entries))
    stamp_set("aars", key)
    return [r for r, _ in entries if r != "-"], [p for _, p in entries]


def tree_key(*dirs):
    h = hashlib.sha1()
    for d in dirs:
        for dp, _, fs in os.walk(d):
            for f in sorted(fs):
                p = os.path.join(dp, f)
                h.update(f"{p}:{os.path.getmtime(p)}:{os.path.getsize(p)}".encode())
    return h.hexdigest()


def link_resources(res_dirs, packages):
    manifest = os.path.join(ROOT, "src/main/AndroidManifest.xml")
    res = os.path.join(ROOT, "src/main/res")
    assets = os.path.join(ROOT, "src/main/assets")
    gen = os.path.join(T, "generated-sources", "r")
    apk = os.path.join(T, "resources.ap_")
    key = tree_key(res, assets, os.path.join(T, "aar-assets")) + str(os.path.getmtime(manifest)) + "|".join(res_dirs)
    if not (stamp_ok("aapt", key) and os.path.exists(apk)):
        shutil.rmtree(gen, ignore_errors=True)
        os.makedirs(gen, exist_ok=True)
        extra = sorted(set(p for p in packages if p != APP_PACKAGE))
        cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-J", gen, "-M", manifest, "-I", FRAMEWORK, "-F", apk,
               "--extra-packages", ":".join(extra)]
        if os.path.isdir(res):
            cmd += ["-S", res]
        for r in res_dirs:
            cmd += ["-S", r]
        if os.path.isdir(assets):
            cmd += ["-A", assets]
        for a in sorted(glob.glob(os.path.join(T, "aar-assets", "*", "assets"))):
            cmd += ["-A", a]
        r = subprocess.run(cmd, capture_output=True, text=True)
        if r.returncode != 0:
            sys.stderr.write(r.stdout + r.stderr)
            sys.exit("aapt failed")
        newer_android_attrs(gen)
        stamp_set("aapt", key)
    props = os.path.join(T, "test-classes", "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(props), exist_ok=True)
    open(props, "w").write(
        f"android_resource_apk={apk}\n"
        f"android_merged_manifest={manifest}\n"
        f"android_custom_package={APP_PACKAGE}\n")


def newer_android_attrs(gen):
    """Android attributes newer than framework-res.apk (android:lStar, ...) were left out of the
    libraries' styleables for aapt; Robolectric's Android knows them, so each goes back into its
    styleable's array in R.java, at its place in id order, with its index field."""
    listing = os.path.join(T, "aar-res", "removed-attrs.txt")
    wanted = [l.split() for l in open(listing).read().splitlines() if l.strip()] if os.path.exists(listing) else []
    if not wanted:
        return
    jar = glob.glob(os.path.expanduser("~/.m2/repository/org/robolectric/android-all/*/android-all-*.jar"))[0]
    out = subprocess.run(["javap", "-constants", "-cp", jar, "android.R$attr"], capture_output=True, text=True).stdout
    ids = {m.group(1): int(m.group(2)) for m in re.finditer(r"int (\w+) = (\d+);", out)}
    per = {}
    for styleable, attr in wanted:
        if attr in ids:
            per.setdefault(styleable, set()).add(attr)
    for path in glob.glob(os.path.join(gen, "**", "R.java"), recursive=True):
        text = open(path, encoding="utf-8").read()
        for styleable, attrs in per.items():
            m = re.search(r"public static final int\[\] " + styleable + r" = \{([^}]*)\};", text)
            if not m:
                continue
            old = [int(x, 16) for x in re.findall(r"0x[0-9a-fA-F]+", m.group(1))]
            new = sorted(old + [ids[a] for a in attrs])
            text = text[:m.start(1)] + "\n            " + ", ".join("0x%08x" % x for x in new) + "\n        " + text[m.end(1):]
            doc = text[text.rindex("/**", 0, m.start()):m.start()]
            for name in re.findall(r"@see #(\w+)", doc):
                text = re.sub(r"(public static final int " + name + r" = )(\d+);",
                              lambda f: f.group(1) + str(new.index(old[int(f.group(2))])) + ";", text, count=1)
            extra = "".join(f"        public static final int {styleable}_android_{a} = {new.index(ids[a])};\n" for a in sorted(attrs))
            text = text.replace(m.group(0)[:m.group(0).index("{")], extra + m.group(0)[:m.group(0).index("{")], 1)
        open(path, "w", encoding="utf-8").write(text)


def copy_sources():
    src = os.path.join(ROOT, "src/main/java")
    excluded = set()
    for f in glob.glob(os.path.join(ROOT, "build", "excluded", "*.txt")):
        excluded.update(l.split(" #")[0].strip() for l in open(f) if l.strip() and not l.startswith("#"))
    wanted = set()
    for dp, _, fs in os.walk(src):
        for f in fs:
            rel = os.path.relpath(os.path.join(dp, f), src)
            if rel not in excluded and (f.endswith(".java") or f.endswith(".kt")):
                wanted.add(rel)
    # Parceler writes X$$Parcelable for each @Parcel class X; a first-commit X$$Parcelable stands
    # in its place. A file that uses one that Parceler writes is compiled after it, from parcel-late.
    given = {os.path.basename(r)[:-5] for r in wanted if r.endswith("$$Parcelable.java")}
    text = {r: open(os.path.join(src, r), encoding="utf-8", errors="replace").read() for r in wanted}
    late = {r for r in wanted if set(re.findall(r"\w+\$\$Parcelable", text[r])) - given}
    for out, files in (("build-src", wanted - late), ("parcel-late", late)):
        d0 = os.path.join(T, out)
        os.makedirs(d0, exist_ok=True)
        for dp, _, fs in os.walk(d0):
            for f in fs:
                if os.path.relpath(os.path.join(dp, f), d0) not in files:
                    os.remove(os.path.join(dp, f))
        for rel in files:
            s, d = os.path.join(src, rel), os.path.join(d0, rel)
            if not os.path.exists(d) or os.path.getmtime(d) != os.path.getmtime(s):
                os.makedirs(os.path.dirname(d), exist_ok=True)
                shutil.copy2(s, d)
    # the @Parcel classes, for Parceler's processor (pom.xml)
    parcel = os.path.join(T, "parcel-src")
    shutil.rmtree(parcel, ignore_errors=True)
    os.makedirs(parcel)
    for rel in wanted:
        if (rel.endswith(".java") and os.path.basename(rel)[:-5] + "$$Parcelable" not in given
                and re.search(r"@(org\.parceler\.)?Parcel\b(?!able|Constructor|Factory|Property|Class)", text[rel])):
            os.makedirs(os.path.dirname(os.path.join(parcel, rel)), exist_ok=True)
            shutil.copy2(os.path.join(src, rel), os.path.join(parcel, rel))


def native_stand_ins():
    """Compiles the native-library stand-ins of stubs/native (see each file's comment)."""
    out_dir = os.path.join(T, "native")
    os.makedirs(out_dir, exist_ok=True)
    for c in glob.glob(os.path.join(ROOT, "stubs", "native", "*.c")):
        lib = os.path.join(out_dir, "lib" + os.path.basename(c)[:-2] + ".so")
        if not os.path.exists(lib) or os.path.getmtime(lib) < os.path.getmtime(c):
            subprocess.run(["cc", "-shared", "-fPIC", "-o", lib, c], check=True)


if __name__ == "__main__":
    native_stand_ins()
    res_dirs, packages = unpack_aars()
    link_resources(res_dirs, packages)
    copy_sources()
