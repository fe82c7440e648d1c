#!/bin/sh
# Run by exec-maven-plugin (cwd = ${basedir}) after dependency:copy-dependencies filled target/aars + target/test-aars.
set -e
T=target; GEN=$T/generated-sources/r; FW=/usr/share/android-framework-res/framework-res.apk
# packages whose R the sources import besides the app package (edu.framework and edu.eduvodsdk keep their own R.java)
PKGS=com.tencent.edu.download:com.tencent.edulivesdk
rm -rf "$GEN" $T/aar && mkdir -p "$GEN" $T/aar $T/classes $T/test-classes $T/tmp
RES=""; AARPKGS=""
for a in $T/aars/*.aar $T/test-aars/*.aar; do
  [ -f "$a" ] || continue
  case "$a" in $T/test-aars/*) CP=$T/test-classes ;; *) CP=$T/classes ;; esac
  d=$T/aar/$(basename "$a" .aar); unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qo "$j" -d $CP
    unzip -p "$j" | grep -aoE '[a-z0-9_/]+/R\$[a-z]+' >> $T/aar/R-refs.txt || true   # which R classes the AAR code uses
  done
  # the old support library's res repeat androidx core's attrs in another format: its classes alone are used
  case "$a" in */com.android.support.*) rm -rf "$d/res" ;; esac
  if [ -d "$d/res" ]; then
    RES="$RES -S $d/res"
    # aapt 1 (API 29) dialect: <id name=..> -> <item type="id" ..>; no format= when re-declaring android: attrs
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -e 's|<id name=|<item type="id" name=|g' \
      -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' {} +
  fi
  AARPKGS="$AARPKGS $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)"
done
# an R.java (all ~30k fields) per AAR package is slow to compile: only emit the ones AAR code references
for P in $AARPKGS; do
  grep -qF "$(echo "$P" | tr . /)/R\$" $T/aar/R-refs.txt && PKGS="$PKGS:$P"
done
# app res first = highest priority; AAR res are overlays (--auto-add-overlay)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $RES -I $FW \
  -J "$GEN" --extra-packages "$PKGS" -F $T/resources.ap_
# the first commit keeps its own com.tencent.k12.Manifest (permission names)
rm -f "$GEN/com/tencent/k12/Manifest.java"
