#!/usr/bin/env python3
"""Build step run by the pom (generate-sources): puts the classes of every AAR
dependency on the class path and compiles the resources with Debian's aapt.

usage: aapt.py <target dir> <framework-res.apk> <extra R packages, ':'-separated>
- target/aar-files/*.aar (copied there by maven-dependency-plugin) are unpacked
  into target/aar/<name>/; their classes.jar and libs/*.jar go into
  target/classes, which is on the compile and test class paths.
- src/main/res is compiled with the res/ of the AARs (support-library AARs
  excepted: their attributes clash with AndroidX's) into target/resources.ap_,
  and R.java is written to target/generated-sources/r for the app package and,
  through --extra-packages, for every AAR package and the given packages.
"""
import os, re, subprocess, sys, zipfile

target, framework, extra = sys.argv[1], sys.argv[2], sys.argv[3]
aars, unpacked, classes = (os.path.join(target, d) for d in ('aar-files', 'aar', 'classes'))
ID_TAG = re.compile(rb'<id name="([^"]*)"\s*/>')

packages, res_dirs = [], []
for aar in sorted(os.listdir(aars)):
    if not aar.endswith('.aar'):
        continue
    name = aar[:-4]
    out = os.path.join(unpacked, name)
    stamp = os.path.join(out, '.unpacked')
    if not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(os.path.join(aars, aar)):
        with zipfile.ZipFile(os.path.join(aars, aar)) as z:
            for e in z.namelist():
                if e == 'classes.jar' or e == 'AndroidManifest.xml' or e.startswith('res/') \
                        or (e.startswith('libs/') and e.endswith('.jar')):
                    z.extract(e, out)
        libs = os.path.join(out, 'libs')
        for jar in ['classes.jar'] + (['libs/' + j for j in os.listdir(libs)] if os.path.isdir(libs) else []):
            path = os.path.join(out, jar)
            if os.path.exists(path):
                with zipfile.ZipFile(path) as z:
                    z.extractall(classes, [e for e in z.namelist() if not e.startswith('META-INF/')])
        # aapt reads <item type="id"/>, not <id/>, and wants ids declared before an @id/ use
        for d, _, files in os.walk(os.path.join(out, 'res')):
            for f in files:
                p = os.path.join(d, f)
                data = open(p, 'rb').read()
                if os.path.basename(d).startswith('values'):
                    fixed = ID_TAG.sub(rb'<item type="id" name="\1"/>', data)
                else:
                    fixed = data.replace(b'"@id/', b'"@+id/')
                if fixed != data:
                    open(p, 'wb').write(fixed)
        open(stamp, 'w').close()
    manifest = open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8').read()
    packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
    if os.path.isdir(os.path.join(out, 'res')) and not name.startswith('com.android.support.'):
        res_dirs.append(os.path.join(out, 'res'))

r_src = os.path.join(target, 'generated-sources', 'r')
os.makedirs(r_src, exist_ok=True)
extra_packages = sorted(set(packages + [p for p in extra.split(':') if p]))
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
       '-M', 'src/main/AndroidManifest.xml', '-I', framework,
       '-J', r_src, '-F', os.path.join(target, 'resources.ap_'),
       '--extra-packages', ':'.join(extra_packages)]
for d in ['src/main/res'] + res_dirs:
    if os.path.isdir(d):
        cmd += ['-S', d]
if os.path.isdir('src/main/assets'):
    cmd += ['-A', 'src/main/assets']
sys.exit(subprocess.call(cmd))
