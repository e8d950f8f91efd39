#!/usr/bin/env python3
"""Make AndroidX-style dependencies usable by plain Maven.

1. Walks the POM graph from pom.xml (downloading POMs with mvn in batches).
2. Writes maven-metadata-local.xml so exact-version ranges like [1.7.8] resolve
   even when the registry's maven-metadata.xml is incomplete.
3. Asks Maven which jars are missing; fetches those as .aar, and puts the AAR's
   classes.jar beside it as <artifactId>-<version>.jar (registered as locally
   installed), so normal Maven class paths work.
4. Unpacks res/ + AndroidManifest.xml + R.txt of every AAR on the resolved
   test class path into target/aars/ for aapt.
Idempotent: re-running does only what is missing.
"""
import os, re, subprocess, sys, zipfile, shutil, xml.etree.ElementTree as ET
REPO = os.path.expanduser(os.environ.get('M2_REPO', '~/.m2/repository'))
PROJ = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
WORK = os.path.join(PROJ, 'target', 'deps-work')
NS = '{http://maven.apache.org/POM/4.0.0}'
GEN = os.environ.get('GEN_VERSION', '1.0')  # version of the generated local.revcoll:* poms

def t(el, name):
    x = el.find(NS + name)
    if x is None: x = el.find(name)
    return x.text.strip() if x is not None and x.text else None

def findall(el, path):
    r = el.findall('/'.join(NS + p for p in path.split('/')))
    return r or el.findall(path)

def adir(g, a, v): return os.path.join(REPO, *g.split('.'), a, v)
def pom_path(g, a, v): return os.path.join(adir(g, a, v), f'{a}-{v}.pom')

def mvn_fetch(coords, typ, tag):
    """Download artifacts (no transitives): one mvn run per batch, a batch holding at most one version of each
    groupId:artifactId (Maven keeps one dependency per key in a pom and would skip the other versions)."""
    ranks = {}
    for c in sorted(coords, key=lambda c: (c[0], c[1], vkey(c[2]))):
        ranks.setdefault(c[:2], []).append(c)
    for i in range(max(map(len, ranks.values()), default=0)):
        mvn_fetch_batch({cs[i] for cs in ranks.values() if i < len(cs)}, typ, f'{tag}-{i}')

def mvn_fetch_batch(coords, typ, tag):
    os.makedirs(WORK, exist_ok=True)
    deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>{typ}</type>'
                   '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>'
                   for g, a, v in sorted(coords))
    d = os.path.join(WORK, tag); os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'pom.xml'), 'w').write(
        '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion><groupId>tmp</groupId>'
        f'<artifactId>{tag}</artifactId><version>1</version><dependencies>{deps}</dependencies></project>')
    # clean cached "not found" markers so a retry really retries
    for g, a, v in coords:
        p = os.path.join(adir(g, a, v), f'{a}-{v}.{typ}.lastUpdated')
        if os.path.exists(p): os.remove(p)
    subprocess.run(['mvn', '-B', '-q', '-f', os.path.join(d, 'pom.xml'), 'dependency:resolve', '-DexcludeTransitive=true'],
                   stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)

def props_of(root):
    p = {}
    for pr in findall(root, 'properties'):
        for c in pr: p[c.tag.replace(NS, '')] = (c.text or '').strip()
    return p

def subst(s, p):
    return re.sub(r'\$\{([^}]+)\}', lambda m: p.get(m.group(1), m.group(0)), s) if s else s

def deps_of(path, include_test=False, props=None):
    root = ET.parse(path).getroot()
    p = props_of(root); p.update(props or {})
    out = []
    for d in findall(root, 'dependencies/dependency'):
        g, a, v = subst(t(d, 'groupId'), p), subst(t(d, 'artifactId'), p), subst(t(d, 'version'), p)
        sc = t(d, 'scope') or 'compile'; opt = t(d, 'optional') == 'true'
        if opt or (sc in ('test', 'provided', 'system') and not include_test): continue
        if not v or '$' in (v or '') or '$' in g + a: continue
        out.append((g, a, v))
    return root, out

def exact(v):
    m = re.fullmatch(r'\[([^,\]]+)\]', v) or re.fullmatch(r'\[([^,\]]+),\s*\1\]', v)
    return m.group(1) if m else (None if re.search(r'[\[\](),]', v) else v)

def write_local_metadata(g, a, versions):
    d = os.path.join(REPO, *g.split('.'), a); os.makedirs(d, exist_ok=True)
    f = os.path.join(d, 'maven-metadata-local.xml')
    have = set(re.findall(r'<version>([^<]+)</version>', open(f).read())) if os.path.exists(f) else set()
    allv = sorted(have | set(versions))
    if set(allv) == have: return
    open(f, 'w').write(f'<?xml version="1.0" encoding="UTF-8"?><metadata><groupId>{g}</groupId><artifactId>{a}</artifactId>'
                       '<versioning><versions>' + ''.join(f'<version>{v}</version>' for v in allv) +
                       '</versions><lastUpdated>20250101000000</lastUpdated></versioning></metadata>')

def walk():
    _, seeds = deps_of(os.path.join(PROJ, 'pom.xml'), include_test=True)
    seen, ranged, frontier = set(), {}, set()
    for g, a, v in seeds:
        if a == 'android-all': continue
        frontier.add((g, a, exact(v) or v))
    level = 0
    while frontier:
        level += 1
        frontier = {c for c in frontier if c not in seen and exact(c[2])}
        missing = {c for c in frontier if not os.path.exists(pom_path(*c))}
        print(f'[deps] level {level}: {len(frontier)} poms, {len(missing)} to download', flush=True)
        mvn_fetch(missing, 'pom', f'poms{level}')
        nxt = set()
        for c in frontier:
            seen.add(c)
            if not os.path.exists(pom_path(*c)):
                print(f'[deps]   no POM for {":".join(c)}'); continue
            try: root, ds = deps_of(pom_path(*c))
            except ET.ParseError: continue
            if root.find(NS + 'parent') is not None and not c[0].startswith(('androidx', 'com.google.android', 'com.google.firebase', 'com.google.dagger')):
                continue  # ordinary Maven artifacts: Maven handles their graph itself
            for g, a, v in ds:
                ev = exact(v)
                if ev is None: continue
                if v.startswith('['): ranged.setdefault((g, a), set()).add(ev)
                nxt.add((g, a, ev))
        frontier = nxt
    for (g, a), vs in ranged.items(): write_local_metadata(g, a, vs)
    for g, a, v in seen: write_local_metadata(g, a, [v]) if g.startswith('androidx') else None
    return seen

def packaging(c):
    try: return t(ET.parse(pom_path(*c)).getroot(), 'packaging') or 'jar'
    except Exception: return 'jar'

def install_classes_jar(g, a, v):
    d = adir(g, a, v); aar = os.path.join(d, f'{a}-{v}.aar'); jar = os.path.join(d, f'{a}-{v}.jar')
    if not os.path.exists(aar): return False
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        if 'classes.jar' in names:
            with z.open('classes.jar') as s, open(jar, 'wb') as o: shutil.copyfileobj(s, o)
        else:  # resource-only AAR: an empty jar
            zipfile.ZipFile(jar, 'w').close()
    rr = os.path.join(d, '_remote.repositories')
    line = f'{a}-{v}.jar>=\n'
    if not os.path.exists(rr) or line not in open(rr).read():
        open(rr, 'a').write(line)
    lu = jar + '.lastUpdated'
    if os.path.exists(lu): os.remove(lu)
    return True

def missing_from_maven():
    r = subprocess.run(['mvn', '-B', '-f', os.path.join(PROJ, 'pom.xml'), 'dependency:resolve'], capture_output=True, text=True)
    txt = r.stdout + r.stderr
    open(os.path.join(WORK, 'resolve.log'), 'w').write(txt)
    miss = set(re.findall(r'([\w.\-]+):([\w.\-]+):(?:jar|aar):([\w.\-]+)(?=[,:\s])', ' '.join(l for l in txt.splitlines() if 'could not be resolved' in l or 'Could not find artifact' in l or 'was not found in' in l)))
    return r.returncode, miss, txt

def vkey(v):
    parts = re.split(r'[.\-]', v)
    return [(0, int(x)) if x.isdigit() else (-1, x) for x in parts] + [(0, 0)]

def write_bom(seen):
    """Gradle-like 'highest version wins' for Google groups: a generated BOM the pom imports."""
    best = {}
    for g, a, v in seen:
        if not g.startswith(('androidx.', 'com.google.android', 'com.google.firebase')): continue
        if not os.path.exists(pom_path(g, a, v)): continue
        if (g, a) not in best or vkey(v) > vkey(best[(g, a)]): best[(g, a)] = v
    # managed once per type: dependencyManagement keys include the type, and KMP roots name their -android variant as <type>aar</type>
    deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{ty}</dependency>\n'
                   for (g, a), v in sorted(best.items()) for ty in ('', '<type>aar</type>'))
    d = adir('local.revcoll', 'android-versions', GEN); os.makedirs(d, exist_ok=True)
    open(os.path.join(d, f'android-versions-{GEN}.pom'), 'w').write(
        '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion><groupId>local.revcoll</groupId>'
        f'<artifactId>android-versions</artifactId><version>{GEN}</version><packaging>pom</packaging>'
        f'<dependencyManagement><dependencies>\n{deps}</dependencies></dependencyManagement></project>')
    open(os.path.join(d, '_remote.repositories'), 'w').write(f'android-versions-{GEN}.pom>=\n')
    print(f'[deps] generated BOM local.revcoll:android-versions:{GEN} with {len(best)} entries')
    return best

def write_classes_pom(best):
    """local.revcoll:android-classes:1.0 depends (as plain jars) on every AAR in the graph, at the BOM version,
    so their classes.jar are on the class path even where a POM says <type>aar</type>."""
    aars = []
    for (g, a), v in sorted(best.items()):
        if packaging((g, a, v)) != 'aar': continue
        if not os.path.exists(os.path.join(adir(g, a, v), f'{a}-{v}.aar')):
            mvn_fetch({(g, a, v)}, 'aar', 'single')
        if install_classes_jar(g, a, v): aars.append((g, a, v))
        else: print(f'[deps]   BOM version has no AAR: {g}:{a}:{v}')
    deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                   '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>\n'
                   for g, a, v in aars)
    d = adir('local.revcoll', 'android-classes', GEN); os.makedirs(d, exist_ok=True)
    open(os.path.join(d, f'android-classes-{GEN}.pom'), 'w').write(
        '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion><groupId>local.revcoll</groupId>'
        f'<artifactId>android-classes</artifactId><version>{GEN}</version><packaging>pom</packaging>'
        f'<dependencies>\n{deps}</dependencies></project>')
    open(os.path.join(d, '_remote.repositories'), 'w').write(f'android-classes-{GEN}.pom>=\n')
    open(os.path.join(PROJ, 'target', 'aar-list.txt'), 'w').write(''.join(f'{g}:{a}:{v}\n' for g, a, v in aars))
    print(f'[deps] generated local.revcoll:android-classes:{GEN} with {len(aars)} AAR class jars')

def main():
    seen = walk()
    best = write_bom(seen)
    aars = {c for c in seen if packaging(c) == 'aar'}
    need = {c for c in aars if not os.path.exists(os.path.join(adir(*c), f'{c[1]}-{c[2]}.jar'))}
    for rnd in range(4):
        print(f'[deps] round {rnd}: {len(need)} AARs to fetch/convert', flush=True)
        mvn_fetch({c for c in need if not os.path.exists(os.path.join(adir(*c), f'{c[1]}-{c[2]}.aar'))}, 'aar', f'aars{rnd}')
        for c in need:
            if not install_classes_jar(*c): print(f'[deps]   no AAR for {":".join(c)}')
        rc, miss, txt = missing_from_maven()
        if rc == 0:
            write_classes_pom(best)
            rc, miss, txt = missing_from_maven()
            if rc == 0: print('[deps] maven resolves everything'); break
        need = miss
        if not need:
            print('\n'.join(l for l in txt.splitlines() if 'ERROR' in l)[:3000]); sys.exit(1)
    else:
        print('[deps] still unresolved:', sorted(miss)); sys.exit(1)

if __name__ == '__main__':
    main()
