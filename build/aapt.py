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
import os, re, shutil, struct, subprocess, sys, zipfile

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

# aapt wants attr as the first type (0x01); the first-commit R classes give anim 0x01 and attr 0x03.
# public.xml keeps their values: aapt gets them with the two types swapped, and its output is swapped back.
def swap(x):
    return x ^ 0x20000 if x >> 24 == 0x7f and (x >> 16) & 0xff in (1, 3) else x

res = os.path.join(target, 'res-staged')
if os.path.isdir('src/main/res'):
    shutil.rmtree(res, ignore_errors=True)
    shutil.copytree('src/main/res', res)
    public = os.path.join(res, 'values', 'public.xml')
    if os.path.exists(public):
        text = open(public, encoding='utf-8').read()
        text = re.sub(r'0x7f0[13][0-9a-fA-F]{4}', lambda m: '0x%08x' % swap(int(m.group(0), 16)), text)
        open(public, 'w', encoding='utf-8').write(text)

r_src = os.path.join(target, 'generated-sources', 'r')
r_new = os.path.join(target, 'generated-sources', 'r-new')  # R.java is copied to r_src only where it changed
shutil.rmtree(r_new, ignore_errors=True)
os.makedirs(r_new)
apk = os.path.join(target, 'resources.ap_')
extra_packages = sorted(set(packages + [p for p in extra.split(':') if p]))
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
       '-M', 'src/main/AndroidManifest.xml', '-I', framework, '-J', r_new, '-F', apk,
       '--extra-packages', ':'.join(extra_packages)]
for d in [res] + res_dirs:
    if os.path.isdir(d):
        cmd += ['-S', d]
if os.path.isdir('src/main/assets'):
    cmd += ['-A', 'src/main/assets']
if subprocess.call(cmd):
    sys.exit(1)


def u16(b, o): return struct.unpack_from('<H', b, o)[0]
def u32(b, o): return struct.unpack_from('<I', b, o)[0]
def put(b, o, x): struct.pack_into('<I', b, o, x)


def swap_value(b, o):  # Res_value: size, res0, dataType, data
    if b[o + 3] in (1, 2, 7, 8):
        put(b, o + 4, swap(u32(b, o + 4)))


def swap_arsc(b):
    pkg = u16(b, 2)  # ResTable_header
    while pkg < len(b):
        if u16(b, pkg) == 0x0200:
            pools = pkg + u32(b, pkg + 268)  # the type strings: swap the names of types 1 and 3
            offsets = pools + u16(b, pools + 2)
            first, third = u32(b, offsets), u32(b, offsets + 8)
            put(b, offsets, third)
            put(b, offsets + 8, first)
            chunk = pkg + u16(b, pkg + 2)
            while chunk < pkg + u32(b, pkg + 4):
                kind = u16(b, chunk)
                if kind in (0x0201, 0x0202) and b[chunk + 8] in (1, 3):
                    b[chunk + 8] ^= 2
                if kind == 0x0201:
                    count, start = u32(b, chunk + 12), chunk + u32(b, chunk + 16)
                    for i in range(count):
                        off = u32(b, chunk + u16(b, chunk + 2) + 4 * i)
                        if off == 0xFFFFFFFF:
                            continue
                        entry = start + off
                        if u16(b, entry + 2) & 1:  # a bag: parent, then (attribute, value) pairs
                            put(b, entry + 8, swap(u32(b, entry + 8)))
                            for j in range(u32(b, entry + 12)):
                                item = entry + u16(b, entry) + 12 * j
                                put(b, item, swap(u32(b, item)))
                                swap_value(b, item + 4)
                        else:
                            swap_value(b, entry + u16(b, entry))
                chunk += u32(b, chunk + 4)
        pkg += u32(b, pkg + 4)


def swap_xml(b):
    chunk = u16(b, 2)
    while chunk < len(b):
        kind, head = u16(b, chunk), u16(b, chunk + 2)
        if kind == 0x0180:  # resource ids of the attribute names
            for o in range(chunk + head, chunk + u32(b, chunk + 4), 4):
                put(b, o, swap(u32(b, o)))
        elif kind == 0x0102:  # start tag: each attribute's typed value
            ext = chunk + head
            for i in range(u16(b, ext + 12)):
                swap_value(b, ext + u16(b, ext + 8) + u16(b, ext + 10) * i + 12)
        elif kind == 0x0104:
            swap_value(b, chunk + head + 4)
        chunk += u32(b, chunk + 4)


with zipfile.ZipFile(apk) as z:
    entries = [(i, bytearray(z.read(i))) for i in z.infolist()]
for info, data in entries:
    if info.filename == 'resources.arsc':
        swap_arsc(data)
    elif info.filename.endswith('.xml') and data[:4] == b'\x03\x00\x08\x00':
        swap_xml(data)
with zipfile.ZipFile(apk, 'w') as z:
    for info, data in entries:
        z.writestr(info, bytes(data))
for d, _, files in os.walk(r_new):
    for f in files:
        text = open(os.path.join(d, f), encoding='utf-8').read()
        text = re.sub(r'0x7f0[13][0-9a-f]{4}', lambda m: '0x%08x' % swap(int(m.group(0), 16)), text)
        path = os.path.join(r_src, os.path.relpath(os.path.join(d, f), r_new))
        if not os.path.exists(path) or open(path, encoding='utf-8').read() != text:
            os.makedirs(os.path.dirname(path), exist_ok=True)
            open(path, 'w', encoding='utf-8').write(text)
