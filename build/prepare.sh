#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml):
#  1. copies src/main/java, less the paths in excluded.txt, to target/build-src;
#  2. puts the classes of every AAR dependency into target/classes and keeps its resources;
#  3. runs aapt on src/main/res and the AARs' resources: target/resources.ap_ and R.java for the
#     manifest's package, every package that code takes R from (but those whose R.java is in
#     src/main/java) and every AAR's package.
set -euo pipefail
base=$1 target=$2 framework=$3
src=$base/src/main/java out=$target/build-src gen=$target/generated-sources/r

rm -rf "$out" && mkdir -p "$out" "$gen" "$target/classes"
cp -r "$src/." "$out/"
{ grep -vE '^\s*(#|$)' "$base/excluded.txt" || true; } | sed "s#^src/main/java/#$out/#" | xargs -r rm -rf

# AARs
aars=$target/aar-x
mkdir -p "$aars"
aapt_res=() aar_pkgs=()
for aar in "$target"/aar/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar) dir=$aars/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && unzip -qo "$aar" classes.jar AndroidManifest.xml 'res/*' 2>/dev/null || true)
    if [ -f "$dir/classes.jar" ]; then (cd "$target/classes" && unzip -qo "$dir/classes.jar" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true); fi
    # aapt here knows the framework of API 29: resources for later APIs are left out
    if [ -d "$dir/res" ]; then
      find "$dir/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' -exec rm -rf {} +
      find "$dir/res" -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<dimen name="([^"]*)">[0-9.]+%</dimen>#<dimen name="\1">0dp</dimen>#' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
        -e '/<(item|attr|enum) name="android:(lStar|windowSplashScreen[A-Za-z]*)"/d' {} +
      find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    touch "$dir/.done"
  fi
  [ -d "$dir/res" ] && aapt_res+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" 2>/dev/null | head -1)
  [ -n "$pkg" ] && aar_pkgs+=("$pkg")
done

# R packages: imported as X.R, or used as R. in a package of its own; less those with an R.java
own=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$base/src/main/AndroidManifest.xml" | head -1)
pkgs=$( { grep -rhoE '^import [A-Za-z0-9_.]+\.R(;|$|\.)' "$src" | sed -E 's/^import //; s/\.R(;|\.|$).*//'
          grep -rlE '(^|[^A-Za-z0-9_.])R\.[a-z]+\.' "$src" | xargs grep -LE '^import [A-Za-z0-9_.]+\.R(;|$)' \
            | xargs sed -s -n -E '1,5s/^package ([A-Za-z0-9_.]+);?.*/\1/p'
          printf '%s\n' "${aar_pkgs[@]}"; } | sort -u)
extra=()
for p in $pkgs; do
  [ "$p" = "$own" ] && continue
  [ -f "$src/${p//.//}/R.java" ] && continue
  extra+=("$p")
done
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${aapt_res[@]}" -I "$framework" -J "$gen" -F "$target/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${extra[*]}")"
