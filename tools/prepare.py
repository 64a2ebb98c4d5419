#!/usr/bin/env python3
"""Build step that Maven runs in generate-sources (see pom.xml).

1. Links src/main/java and stubs/libs/*/src, less the files in build-exclude.txt, into target/app-src.
2. Unpacks the AARs of target/aars.txt, jetifies the jars still built against android.support and
   merges all library classes into target/classes.
3. Rewrites the library res so that Debian's aapt (API 29 framework) can link them.
4. Runs aapt: R for the app's R packages and every library, and the resource APK Robolectric loads.
usage: prepare.py BASEDIR TARGET FRAMEWORK_RES [--res-check]
"""
import glob
import hashlib
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE, TARGET, FRAMEWORK = sys.argv[1:4]
RES_CHECK = '--res-check' in sys.argv
APP_PACKAGE = 'com.valrinex.litchi'
APP_R_PACKAGES = [
    'com.valrinex.litchi.module.main', 'com.valrinex.litchi.module.user', 'com.valrinex.litchi.module.web',
    'com.valrinex.litchi.lib.base', 'com.valrinex.litchi.lib.base.module', 'com.valrinex.litchi.lib.common',
    'com.valrinex.litchi.lib.permission', 'com.valrinex.litchi.lib.update', 'com.valrinex.litchi.lib.web',
    'com.view.text',
]
AAR_DIR = os.path.join(TARGET, 'aar')
CLASSES = os.path.join(TARGET, 'classes')
GEN = os.path.join(TARGET, 'generated-sources', 'aapt')


def log(*args):
    print('[prepare]', *args, flush=True)


def digest(paths):
    h = hashlib.sha1()
    for p in sorted(paths):
        for root, _, files in os.walk(p) if os.path.isdir(p) else [(os.path.dirname(p), [], [os.path.basename(p)])]:
            for f in sorted(files):
                fp = os.path.join(root, f)
                if os.path.exists(fp):
                    st = os.stat(fp)
                    h.update(f'{fp}:{st.st_size}:{st.st_mtime_ns}'.encode())
    return h.hexdigest()


def up_to_date(name, paths):
    stamp = os.path.join(TARGET, name + '.stamp')
    d = digest(paths)
    if os.path.exists(stamp) and open(stamp).read() == d:
        return True, stamp, d
    return False, stamp, d


def link_sources():
    out = os.path.join(TARGET, 'app-src')
    shutil.rmtree(out, ignore_errors=True)
    excludes = []
    ex_file = os.path.join(BASE, 'build-exclude.txt')
    if os.path.exists(ex_file):
        for line in open(ex_file, encoding='utf-8'):
            line = line.split('#', 1)[0].strip()
            if line:
                excludes.append(line)
    roots = [os.path.join(BASE, 'src', 'main', 'java')] + sorted(glob.glob(os.path.join(BASE, 'stubs', 'libs', '*', 'src')))
    count = 0
    for root in roots:
        for dirpath, _, files in os.walk(root):
            for f in files:
                if not f.endswith(('.kt', '.java')):
                    continue
                rel = os.path.relpath(os.path.join(dirpath, f), root).replace(os.sep, '/')
                if root.endswith('java') and any(rel == e or (e.endswith('/') and rel.startswith(e)) for e in excludes):
                    continue
                dst = os.path.join(out, rel)
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                os.symlink(os.path.join(dirpath, f), dst)
                count += 1
    log(f'{count} source files in the build, {len(excludes)} excluded')


def needs_jetify(jar):
    """True when the jar's classes refer to android/support types that it does not define itself."""
    with zipfile.ZipFile(jar) as z:
        names = z.namelist()
        if any(n.startswith('android/support/') for n in names):
            return False
        for n in names:
            if n.endswith('.class') and b'android/support/' in z.read(n):
                return True
    return False


def lower_unframed(path):
    """Java 7 class files must carry stack map frames; some (the WeChat OpenSDK) have none, which the JVM
    rejects (VerifyError). Marked Java 6, they are verified by type inference instead."""
    with open(path, 'r+b') as f:
        b = f.read()
        if b[6:8] == b'\x00\x33' and b'StackMapTable' not in b:
            f.seek(7)
            f.write(b'\x32')


def unpack_libraries():
    aars = [p for p in open(os.path.join(TARGET, 'aars.txt')).read().strip().split(os.pathsep) if p]
    extra = sorted(glob.glob(os.path.join(TARGET, 'extra-jars', '*.jar')))
    ok, stamp, d = up_to_date('libs', aars + extra + [os.path.abspath(__file__)])
    if ok and os.path.isdir(AAR_DIR):
        return
    shutil.rmtree(AAR_DIR, ignore_errors=True)
    jars = []
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        dst = os.path.join(AAR_DIR, name)
        with zipfile.ZipFile(aar) as z:
            z.extractall(dst)
        jars += [j for j in [os.path.join(dst, 'classes.jar')] + sorted(glob.glob(os.path.join(dst, 'libs', '*.jar')))
                 if os.path.exists(j)]
    jars += extra
    jetify = [j for j in jars if needs_jetify(j)]
    if jetify:
        log('jetifying', ', '.join(os.path.basename(os.path.dirname(j)) if j.endswith('classes.jar') else os.path.basename(j)
                                 for j in jetify))
        args = []
        for j in jetify:
            args += [j, j + '.jetified']
        cp = os.path.join(TARGET, 'tools', '*')
        subprocess.run(['java', '-cp', cp, os.path.join(BASE, 'tools', 'Jetify.java')] + args, check=True)
        jars = [j + '.jetified' if j in jetify else j for j in jars]
    os.makedirs(CLASSES, exist_ok=True)
    for j in jars:
        with zipfile.ZipFile(j) as z:
            for n in z.namelist():
                if n.endswith('/') or n.upper().endswith(('.SF', '.RSA', '.DSA')) or n == 'META-INF/MANIFEST.MF':
                    continue
                if n.startswith('META-INF/') and not n.endswith('.kotlin_module') and '/services/' not in n:
                    continue
                z.extract(n, CLASSES)
                if n.endswith('.class'):
                    lower_unframed(os.path.join(CLASSES, n))
    for aar_dir in glob.glob(os.path.join(AAR_DIR, '*')):
        fix_res(os.path.join(aar_dir, 'res'))
    open(stamp, 'w').write(d)
    log(f'{len(aars)} AARs and {len(extra)} jars merged into target/classes')


def framework_attrs():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'android:attr/(\w+)', out))


_fw_attrs = None


def fix_res(res):
    """The seven rewrites Debian's aapt needs in library res (text only)."""
    global _fw_attrs
    if not os.path.isdir(res):
        return
    for d in os.listdir(res):
        m = re.search(r'-v(\d+)', d)
        if m and int(m.group(1)) > 29:
            shutil.rmtree(os.path.join(res, d))
    macros = {}
    files = [f for f in glob.glob(os.path.join(res, '*', '*.xml'))]
    for f in files:
        if os.path.basename(os.path.dirname(f)).startswith('values'):
            for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
                macros[name] = value
    for f in files:
        text = open(f, encoding='utf-8').read()
        orig = text
        if os.path.basename(os.path.dirname(f)).startswith('values'):
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
            text = re.sub(r'<attr format="[^"]*" name="(android:\w+)"\s*/>', r'<attr name="\1"/>', text)
            text = re.sub(r'<attr name="(android:\w+)" format="[^"]*"\s*/>', r'<attr name="\1"/>', text)
            text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)
            if 'name="android:' in text:
                if _fw_attrs is None:
                    _fw_attrs = framework_attrs()
                text = re.sub(r'<attr name="android:(\w+)"\s*/>',
                              lambda m: m.group(0) if m.group(1) in _fw_attrs else f'<attr name="android_{m.group(1)}" format="float"/>',
                              text)
        else:
            text = text.replace('="@id/', '="@+id/')
        if '@macro/' in text:
            for _ in range(5):
                text = re.sub(r'@macro/(\w+)', lambda m: macros.get(m.group(1), m.group(0)), text)
        if text != orig:
            open(f, 'w', encoding='utf-8').write(text)


def library_res_dirs():
    return sorted(r for r in glob.glob(os.path.join(AAR_DIR, '*', 'res')) if os.listdir(r))


def run_aapt():
    manifest = os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml')
    app_res = os.path.join(BASE, 'src', 'main', 'res')
    assets = os.path.join(BASE, 'src', 'main', 'assets')
    inputs = [manifest, app_res, assets, os.path.join(TARGET, 'libs.stamp'), os.path.abspath(__file__)]
    ok, stamp, d = up_to_date('aapt', inputs)
    if ok and not RES_CHECK:
        return
    os.makedirs(GEN, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '-J', GEN, '-M', manifest]
    if os.path.isdir(app_res):
        cmd += ['-S', app_res]
    for r in library_res_dirs():
        cmd += ['-S', r]
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-I', FRAMEWORK, '--auto-add-overlay', '--non-constant-id', '--output-text-symbols', GEN,
            '-F', os.path.join(TARGET, 'app-res.apk')]
    res = subprocess.run(cmd, capture_output=True, text=True)
    errors = [l for l in (res.stdout + res.stderr).splitlines() if 'warning' not in l.lower()]
    if res.returncode != 0:
        print('\n'.join(errors), file=sys.stderr)
        sys.exit('aapt failed')
    if RES_CHECK:
        log('aapt: no error')
        return
    write_r_classes()
    open(stamp, 'w').write(d)


def write_r_classes():
    app_r = os.path.join(GEN, *APP_PACKAGE.split('.'), 'R.java')
    text = open(app_r, encoding='utf-8').read()
    sources = [app_r]
    for pkg in APP_R_PACKAGES:
        path = os.path.join(GEN, *pkg.split('.'), 'R.java')
        os.makedirs(os.path.dirname(path), exist_ok=True)
        open(path, 'w', encoding='utf-8').write(text.replace(f'package {APP_PACKAGE};', f'package {pkg};', 1))
        sources.append(path)
    values = {}
    for line in open(os.path.join(GEN, 'R.txt'), encoding='utf-8'):
        parts = line.split(' ', 3)
        if len(parts) == 4:
            values[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    for aar_dir in sorted(glob.glob(os.path.join(AAR_DIR, '*'))):
        rtxt = os.path.join(aar_dir, 'R.txt')
        man = os.path.join(aar_dir, 'AndroidManifest.xml')
        if not os.path.exists(rtxt) or not os.path.exists(man):
            continue
        pkg = re.search(r'package="([^"]+)"', open(man, encoding='utf-8').read()).group(1)
        types = {}
        for line in open(rtxt, encoding='utf-8'):
            parts = line.split(' ', 3)
            if len(parts) == 4 and (parts[1], parts[2]) in values:
                jtype, value = values[(parts[1], parts[2])]
                types.setdefault(parts[1], []).append(f'    public static {jtype} {parts[2]} = {value};')
        body = ''.join(f'  public static final class {t} {{\n' + '\n'.join(lines) + '\n  }\n' for t, lines in types.items())
        path = os.path.join(GEN, *pkg.split('.'), 'R.java')
        if path in sources:
            continue
        os.makedirs(os.path.dirname(path), exist_ok=True)
        open(path, 'w', encoding='utf-8').write(f'package {pkg};\npublic final class R {{\n{body}}}\n')
        sources.append(path)
    listing = os.path.join(TARGET, 'r-sources.txt')
    open(listing, 'w').write('\n'.join(sources))
    subprocess.run(['javac', '-J-Xmx2g', '-nowarn', '-encoding', 'UTF-8', '-d', CLASSES, '@' + listing], check=True)
    log(f'R classes for {len(sources)} packages')


if __name__ == '__main__':
    if not RES_CHECK:
        link_sources()
    unpack_libraries()
    run_aapt()
