#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied, puts their
# classes.jar on the class path (target/classes, test-only ones in target/test-classes), and links
# the app's resources with theirs through Debian's aapt into R classes and target/resources.ap_,
# which Robolectric loads (src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
T="$1"; FRAMEWORK="$2"; BASE="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$T/aars" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

unpack() { # aar, classes dir
  local d="$T/aars/$(basename "$1" .aar)"
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$1" -d "$d"
    if [ -d "$d/res" ]; then
      # aapt v1 rejects three forms that aapt2 accepts
      find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
      find "$d/res" -name '*.xml' -path '*/layout*' -exec sed -i -e 's#="@id/#="@+id/#g' {} +
    fi
    touch "$d/.done"
  fi
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$jar" ] && { unzip -q -o "$jar" -d "$2" -x "META-INF/*.SF" "META-INF/*.RSA" "META-INF/MANIFEST.MF" || [ $? -eq 11 ]; }
  done
  echo "$d"
}

RES=(); PKGS=(wang.anstar.studio.libs wang.anstar.toolx)
for aar in "$T"/aar-main/*.aar; do
  d=$(unpack "$aar" "$T/classes")
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
for aar in "$T"/aar-test/*.aar; do
  [ -f "$T/aar-main/$(basename "$aar")" ] || unpack "$aar" "$T/test-classes" > /dev/null
done

# material 1.9.0's colour utilities (plain Java, absent from 1.4.0) and nothing else of it
unzip -q -o -p "$T"/aar-extra/material-1.9.0.aar classes.jar > "$T/aar-extra/material-classes.jar"
unzip -q -o "$T/aar-extra/material-classes.jar" 'com/google/android/material/color/utilities/*' -d "$T/classes"

EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${RES[@]}" \
  -A "$BASE/src/main/assets" --extra-packages "$EXTRA" -I "$FRAMEWORK" -F "$T/resources.ap_"
