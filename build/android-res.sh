#!/usr/bin/env bash
# Unpacks the resolved AARs (classes into target/classes or target/test-classes), links the app's and the
# libraries' resources with Debian's aapt into target/resources.ap_ (read by Robolectric), and writes the
# R classes: com.mengda.meihao.R from aapt, one small R per library package from its R.txt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${BUILD_DIR:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
EXPLODED=$T/aar/exploded
mkdir -p "$EXPLODED" $T/classes $T/test-classes $T/generated-sources/r $T/aapt

key() { printf '%s' "$1" | cksum | cut -d' ' -f1; }

explode() { # aar -> folder
  local aar=$1 dir
  dir=$EXPLODED/$(basename "$aar" .aar)-$(key "$aar")
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      # aapt1 accepts neither <id name=".."/> in values nor forward "@id/" references, nor format= on android: attrs
      find "$dir/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr[^>]*name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#(<attr[^>]*)format="[^"]*"([^>]*name="android:[^"]*")#\1\2#g'
      find "$dir/res" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
    fi
    touch "$dir/.done"
  fi
  echo "$dir"
}

unpack_classes() { # folder target
  local dir=$1 out=$2
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out"
  if [ -d "$dir/libs" ]; then
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
  fi
  return 0
}

main_aars=$(tr ':' '\n' < $T/aar/main.classpath | grep -v '^$' || true)
test_aars=$(tr ':' '\n' < $T/aar/test.classpath | grep -v '^$' || true)

RES_DIRS=()
PKGS=()
for aar in $main_aars; do
  dir=$(explode "$aar")
  if [ ! -f "$dir/.classes" ] || [ ! -d $T/classes/androidx ]; then unpack_classes "$dir" $T/classes; touch "$dir/.classes"; fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_DIRS+=(-S "$dir/res"); fi
done
for aar in $test_aars; do
  case " $main_aars " in *" $aar "*) continue;; esac
  dir=$(explode "$aar")
  unpack_classes "$dir" $T/test-classes
done

APK=$T/resources.ap_
stamp_inputs() { find src/main/res src/main/AndroidManifest.xml $T/aar/main.classpath build/android-res.sh -newer "$APK" 2>/dev/null | head -1; }
if [ -f "$APK" ] && [ -z "$(stamp_inputs)" ] && [ -f $T/generated-sources/r/com/mengda/meihao/R.java ]; then
  exit 0
fi

ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I "$FRAMEWORK" \
  -S src/main/res "${RES_DIRS[@]}" "${ASSETS[@]}" \
  -J $T/generated-sources/r \
  --output-text-symbols $T/aapt \
  -F "$APK"

# one R per library package, holding the symbols of that library's R.txt with the app's ids
for aar in $main_aars; do
  dir=$(explode "$aar")
  [ -f "$dir/R.txt" ] && [ -s "$dir/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] || continue
  out=$T/generated-sources/r/$(echo "$pkg" | tr . /)/R.java
  [ -f "$out" ] && continue
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    FNR==NR { if ($1=="int" || $1=="int[]") { v=$4; for(i=5;i<=NF;i++) v=v" "$i; val[$2"."$3]=v; typ[$2"."$3]=$1 } next }
    (($1=="int"||$1=="int[]") && (($2"."$3) in val)) { if (!($2 in cls)) { cls[$2]=1; order[++nc]=$2 } lines[$2]=lines[$2] fmt($2"."$3, $3) }
    function fmt(k, n) { return (typ[k]=="int[]" ? "    public static final int[] " : "    public static final int ") n " = " val[k] ";\n" }
    END {
      print "package " pkg ";"; print "public final class R {"
      for (i=1;i<=nc;i++) { c=order[i]; print "  public static final class " c " {"; printf "%s", lines[c]; print "  }" }
      print "}"
    }' $T/aapt/R.txt "$dir/R.txt" > "$out"
done
# packages whose R the app's own code imports (stand-ins of SDKs): the app's R under their names
for pkg in $(cat build/r-packages.txt 2>/dev/null); do
  out=$T/generated-sources/r/$(echo "$pkg" | tr . /)/R.java
  mkdir -p "$(dirname "$out")"
  sed -e "s/^package com\.mengda\.meihao;/package $pkg;/" $T/generated-sources/r/com/mengda/meihao/R.java > "$out"
done
