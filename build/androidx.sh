#!/usr/bin/env bash
# Unpacks the androidx artifacts that Maven fetched into the class folders, and compiles the app's
# resources with every AAR's resources through Debian's aapt (see README.md).
set -euo pipefail
B=$1
cd "$B"
for scope in main test; do
  out=classes; [ "$scope" = test ] && out=test-classes
  mkdir -p "$out"
  for f in androidx/$scope/*; do
    jar=$f
    if [[ $f == *.aar ]]; then
      d=aar/$scope/$(basename "$f" .aar)
      rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
      jar=$d/classes.jar
      [ -f "$jar" ] || continue
    fi
    unzip -qo "$jar" -d "$out"; rm -rf "$out/module-info.class" "$out/META-INF/versions"
  done
done
# aapt 1 against the API 29 framework: no <id> tags, no v30+ folders, no android:lStar.
res=() packages=()
for d in aar/main/*; do
  [ -d "$d/res" ] || continue
  find "$d/res" -maxdepth 1 -type d -name '*-v3[0-9]*' -exec rm -rf {} +
  find "$d/res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' -e '/android:lStar/d' {} +
  res+=(-S "$d/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
pkgs=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M "$2/src/main/AndroidManifest.xml" -S "$2/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F resources.ap_ -J generated-sources/r \
  --custom-package "${pkgs%%:*}" --extra-packages "$pkgs"
