#!/bin/bash
# Runs the plug-in inside Debian's Eclipse 4.26 (see ../shared/eclipse-platform/NOTES.md).
#   ./eclipse.sh test [-Dx=y ...]                 JUnit tests of the fragment, fresh target/test-workspace
#   ./eclipse.sh start [WORKSPACE] [-Dx=y ...]    the IDE (default workspace target/workspace)
#   ./eclipse.sh run APP [WORKSPACE] [-Dx=y ...]  any Eclipse application
# Env: NOBUILD=1 skips `mvn -q -B package`; XVFB=0 uses the current DISPLAY instead of xvfb-run.
set -e
ROOT=$(cd "$(dirname "$0")" && pwd); E=$ROOT/target/eclipse J=/usr/share/java
TESTAPP=oracle.eclipse.tools.rest.client.ide.tests.app

# a jar of /usr/share/java; when the version differs, NAME.jar or NAME-<version>.jar
jar() {
  local f=$J/$1.jar b=${1%%-[0-9]*}
  [ -e "$f" ] || f=$(ls "$J/$b.jar" "$J/$b"-[0-9]*.jar 2>/dev/null | tail -1)
  [ -n "$f" ] || { echo "eclipse.sh: missing $J/$1.jar" >&2; exit 1; }
  echo "$f"
}

# copy of jar $1 as $2 (made once) with its manifest edited by the python regex $3 -> $4
patched() {
  [ -e "$2" ] && return; mkdir -p "${2%/*}"
  python3 - "$@" <<'PY'
import re, sys, zipfile
src, dst, pat, rep = sys.argv[1:]
with zipfile.ZipFile(src) as zi, zipfile.ZipFile(dst + ".tmp", "w", zipfile.ZIP_DEFLATED) as zo:
    for i in zi.infolist():
        d = zi.read(i)
        if i.filename == "META-INF/MANIFEST.MF":
            d = re.sub(pat.encode(), rep.encode(), d, flags=re.M)
        zo.writestr(i, d)
PY
  mv "$2.tmp" "$2"
}

# jars of the platform and of the project, one a line
bundles() {
  local n swt junit
  ls /usr/lib/eclipse/plugins/*.jar | grep -vE '/org\.eclipse\.(osgi|osgi\.services|equinox\.launcher)_'
  for n in icu4j-60.2 jna-5.13.0 jna-platform-5.13.0 atinject-jsr330-api-1.0 servlet-api batik-css batik-i18n \
      batik-util batik-gui-util commons-jxpath org.apache.felix.scr geronimo-annotation-1.3-spec xz-1.9 \
      xml-apis-ext-1.4.01 hamcrest-core; do jar $n; done
  # Debian's SWT says Bundle-Version 3.114.100 but jface.text needs >= 3.117
  swt=$(jar org.eclipse.swt-4.x); patched "$swt" "$E/deps-swt/org.eclipse.swt_3.122.0.debian.jar" \
    '^Bundle-Version:[^\r\n]*' 'Bundle-Version: 3.122.0.debian'
  # Debian's junit4 manifest continues a line with two spaces: version="1. 3" does not parse
  junit=$(jar junit4); patched "$junit" "$E/deps-junit/junit4.jar" '(\r?\n)  +' '\1 '
  ls "$E"/deps/*.jar "$E"/deps-swt/*.jar "$E"/deps-junit/*.jar "$ROOT"/stubs/target/oracle.eclipse.tools.stubs-1.0.0.jar \
     "$ROOT"/bundle/target/oracle.eclipse.tools.rest.client.ide-1.0.0{,-tests}.jar
  ls "$ROOT"/example/target/*.jar 2>/dev/null || true
}

# writes target/eclipse/config/config.ini (as mkcfg.sh does) and drops the extension registry
# cache, which -clean keeps: a stale one hides new or changed plugin.xml/fragment.xml files
config() {
  mkdir -p "$E/config"; rm -rf "$E/config/org.eclipse.core.runtime"; bundles > "$E/bundles.txt"
  local list= j bsn
  while read -r j; do
    bsn=$(unzip -p "$j" META-INF/MANIFEST.MF | tr -d '\r' | grep -m1 '^Bundle-SymbolicName' | sed 's/^[^:]*: *//; s/;.*//')
    case "$bsn" in
      org.apache.felix.scr|org.eclipse.equinox.common|org.eclipse.equinox.event) j="$j@2:start";;
      org.eclipse.core.runtime) j="$j@start";;
    esac
    list="$list${list:+,}reference:file:$j"
  done < "$E/bundles.txt"
  printf '%s\n' "osgi.bundles=$list" osgi.bundles.defaultStartLevel=4 eclipse.ignoreApp=false \
    "osgi.install.area=file:$E/" > "$E/config/config.ini"
}

# run APP WORKSPACE [-Dx=y ...]
run() {
  local app=$1 ws=$2 x=(xvfb-run -a -s "-screen 0 1280x1024x24"); shift 2
  [ -n "$DISPLAY" ] && [ "$XVFB" = 0 ] && x=()
  [ "$NOBUILD" = 1 ] || (cd "$ROOT" && mvn -q -B package)
  config
  "${x[@]}" java -Djava.library.path=/usr/lib/jni -Dosgi.framework=file:$J/eclipse-osgi-3.18.200.jar "$@" \
    -jar $J/equinox-launcher.jar -install "$E" -configuration "$E/config" -data "$ws" \
    -application "$app" -consoleLog -clean -nosplash
}

cmd=$1; shift || true
case "$cmd" in
  test)
    ws=$ROOT/target/test-workspace log=$ROOT/target/test.log
    rm -rf "$ws"; mkdir -p "$ROOT/target"
    # -Dexample.mode=none: the example's startup stays idle during the tests
    run $TESTAPP "$ws" -Dexample.mode=none "$@" 2>&1 | tee "$log"; rc=${PIPESTATUS[0]}
    [ $rc = 0 ] || exit $rc
    # the runner prints "N passed, N failed" last; no such line or failures -> exit 1
    line=$(grep -aE '^[0-9]+ passed, [0-9]+ failed$' "$log" | tail -1)
    [ -n "$line" ] && [ "${line#*, }" = "0 failed" ] || { echo "eclipse.sh: tests failed (${line:-no summary})" >&2; exit 1; } ;;
  start|run)
    if [ $cmd = run ]; then app=$1; shift; else app=org.eclipse.ui.ide.workbench; fi
    ws=$ROOT/target/workspace
    case "$1" in ''|-D*) ;; *) ws=$(realpath -m "$1"); shift;; esac
    run "$app" "$ws" "$@" ;;
  *) sed -n '2,6p' "$0"; exit 2 ;;
esac
