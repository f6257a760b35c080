#!/usr/bin/env python3
"""Links the app's resources with those of the unpacked AARs, using Debian's aapt (aapt1).

Unpacks each AAR of target/aar-files (copied there by maven-dependency-plugin) into target/aar/<name>/,
and its classes.jar and libs/*.jar into target/classes, so that the compilers and the tests see them.
Copies each AAR's res/ into target/aar-res/ rewritten into forms that aapt1 against API 29 accepts,
then runs `aapt package` once for the app and every library package. Writes:
  target/generated-sources/r/**/R.java   R of the app and of each library package
  target/resources.ap_                  the resource apk that Robolectric reads
  target/test-classes/com/android/tools/test_config.properties
Styleable entries for android: attributes newer than API 29 (such as android:lStar) are dropped for
aapt and put back into the generated R classes afterwards, with their ids from the android-all jar
(--android-all), so that library code reading them finds its R fields at run time.
"""
import argparse
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
APP_PACKAGE = 'com.dorlania.ai.image.generator.art.generator'


def framework_attrs(framework):
    out = subprocess.run(['aapt', 'dump', 'resources', framework], capture_output=True, text=True, check=True).stdout
    return set(re.findall(r'spec resource 0x[0-9a-f]+ android:attr/(\w+)', out))


def manifest_package(path):
    with open(path, encoding='utf-8') as f:
        m = re.search(r'\bpackage="([^"]+)"', f.read())
    return m.group(1) if m else None


def collect_macros(res_dir):
    macros = {}
    for dirpath, _, files in os.walk(res_dir):
        for name in files:
            if name.endswith('.xml') and os.path.basename(dirpath).startswith('values'):
                with open(os.path.join(dirpath, name), encoding='utf-8') as f:
                    for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', f.read()):
                        macros[m.group(1)] = m.group(2).strip()
    return macros


def newer_android_attrs(text, known, dropped):
    """Records, per styleable, the android: attributes that aapt1 does not know."""
    for m in re.finditer(r'<declare-styleable name="([\w.]+)"[^>]*>(.*?)</declare-styleable>', text, re.S):
        for attr in re.findall(r'<attr (?:format="[^"]*" )?name="android:(\w+)"', m.group(2)):
            if attr not in known:
                dropped.setdefault(m.group(1).replace('.', '_'), set()).add(attr)


def android_attr_ids(android_all):
    """android.R.attr's ids, read with javap from the android-all jar Robolectric runs on."""
    out = subprocess.run(['javap', '-constants', '-classpath', android_all, 'android.R$attr'],
                         capture_output=True, text=True, check=True).stdout
    return {m.group(1): int(m.group(2)) for m in re.finditer(r'int (\w+) = (-?\d+);', out)}


def restore_styleables(java, dropped, ids):
    """Puts the dropped attributes back into one generated R.java: array entries in id order,
    index fields renumbered."""
    text = open(java, encoding='utf-8').read()
    for name, attrs in dropped.items():
        m = re.search(r'public static final int\[\] %s = \{([^}]*)\};' % name, text)
        if not m:
            continue
        old = [int(v, 16) for v in re.findall(r'0x[0-9a-fA-F]+', m.group(1))]
        field = re.compile(r'public static final int (%s_\w+) = (\d+);' % name)
        entries = [(old[int(i)], f) for f, i in field.findall(text) if int(i) < len(old)]
        added = ['%s_android_%s' % (name, a) for a in sorted(attrs) if a in ids]
        entries += [(ids[f.rsplit('_android_', 1)[1]], f) for f in added]
        entries.sort()
        index = {f: n for n, (_, f) in enumerate(entries)}
        text = field.sub(lambda f: 'public static final int %s = %d;' % (f.group(1), index[f.group(1)]), text)
        array = 'public static final int[] %s = {\n            %s\n        };' % (
            name, ', '.join('0x%08x' % i for i, _ in entries))
        text = text.replace(m.group(0), ''.join(
            'public static final int %s = %d;\n        ' % (f, index[f]) for f in added) + array)
    open(java, 'w', encoding='utf-8').write(text)


def rewrite(text, known, macros, is_values):
    """The rewrites that aapt1 needs: old id form, no format on android: styleable attrs,
    no android: attributes newer than API 29, no macros."""
    if macros:
        text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', text)
        text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)

    def unknown(name):
        return name not in known

    if is_values:
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<attr format="[^"]*" name="(android:\w+)"', r'<attr name="\1"', text)
        text = re.sub(r'(<attr name="android:\w+")\s+format="[^"]*"', r'\1', text)
        text = re.sub(r'<attr name="android:(\w+)"\s*/>',
                      lambda m: '' if unknown(m.group(1)) else m.group(0), text)
        text = re.sub(r'<item name="android:(\w+)"[^>]*>.*?</item>',
                      lambda m: '' if unknown(m.group(1)) else m.group(0), text, flags=re.S)
        text = re.sub(r'<item name="android:(\w+)"[^>]*/>',
                      lambda m: '' if unknown(m.group(1)) else m.group(0), text)
    else:
        text = text.replace('"@id/', '"@+id/')
    text = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: '' if unknown(m.group(1)) else m.group(0), text)
    return text


def copy_res(src, dst, known, dropped):
    macros = collect_macros(src)
    for dirpath, _, files in os.walk(src):
        rel = os.path.relpath(dirpath, src)
        os.makedirs(os.path.join(dst, rel), exist_ok=True)
        for name in files:
            s, d = os.path.join(dirpath, name), os.path.join(dst, rel, name)
            if name.endswith('.xml'):
                with open(s, encoding='utf-8') as f:
                    text = f.read()
                if rel.split(os.sep)[0].startswith('values'):
                    newer_android_attrs(text, known, dropped)
                with open(d, 'w', encoding='utf-8') as f:
                    f.write(rewrite(text, known, macros, rel.split(os.sep)[0].startswith('values')))
            else:
                shutil.copyfile(s, d)


def unpack_aars(target):
    files = os.path.join(target, 'aar-files')
    classes = os.path.join(target, 'classes')
    for name in sorted(os.listdir(files)) if os.path.isdir(files) else []:
        if not name.endswith('.aar'):
            continue
        aar = os.path.join(files, name)
        dest = os.path.join(target, 'aar', name[:-len('.aar')])
        stamp = os.path.join(dest, '.unpacked')
        if os.path.isfile(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(aar):
            continue
        shutil.rmtree(dest, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest, [n for n in z.namelist()
                                if n.startswith('res/') or n == 'AndroidManifest.xml'])
            for jar in [n for n in z.namelist() if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar'))]:
                with zipfile.ZipFile(z.open(jar)) as j:
                    # Kotlin finds an AAR's top-level functions (viewModelScope...) through its .kotlin_module
                    j.extractall(classes, [n for n in j.namelist()
                                           if not n.startswith('META-INF/') or n.endswith('.kotlin_module')])
        open(stamp, 'w').close()


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument('--framework', required=True)
    ap.add_argument('--target', required=True)
    ap.add_argument('--android-all', required=True)
    args = ap.parse_args()
    target = args.target
    known = framework_attrs(args.framework)
    unpack_aars(target)

    aar_root = os.path.join(target, 'aar')
    res_root = os.path.join(target, 'aar-res')
    shutil.rmtree(res_root, ignore_errors=True)
    res_dirs, packages, dropped = [], [], {}
    for name in sorted(os.listdir(aar_root)) if os.path.isdir(aar_root) else []:
        base = os.path.join(aar_root, name)
        manifest = os.path.join(base, 'AndroidManifest.xml')
        package = manifest_package(manifest) if os.path.isfile(manifest) else None
        if package and package != APP_PACKAGE and package not in packages:
            packages.append(package)
        res = os.path.join(base, 'res')
        if os.path.isdir(res) and os.listdir(res):
            dst = os.path.join(res_root, name)
            copy_res(res, dst, known, dropped)
            res_dirs.append(dst)

    gen = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(target, 'resources.ap_')
    manifest = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest, '-I', args.framework, '-J', gen, '-F', apk]
    app_res = os.path.join(ROOT, 'src', 'main', 'res')
    if os.path.isdir(app_res):
        cmd += ['-S', app_res]
    for d in res_dirs:
        cmd += ['-S', d]
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    if packages:
        cmd += ['--extra-packages', ':'.join(packages)]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit(result.returncode)

    if dropped:
        ids = android_attr_ids(args.android_all)
        for dirpath, _, files in os.walk(gen):
            if 'R.java' in files:
                restore_styleables(os.path.join(dirpath, 'R.java'), dropped, ids)

    config_dir = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config_dir, exist_ok=True)
    with open(os.path.join(config_dir, 'test_config.properties'), 'w', encoding='utf-8') as f:
        f.write('android_merged_manifest=%s\n' % manifest)
        f.write('android_resource_apk=%s\n' % apk)
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


if __name__ == '__main__':
    main()
