#!/bin/sh -e
set -e
# Installs what the build needs from Debian when it is missing: aapt, the framework resources, Maven, unzip.
need=
command -v aapt >/dev/null || need="$need aapt"
[ -f /usr/share/android-framework-res/framework-res.apk ] || need="$need android-framework-res"
command -v mvn >/dev/null || need="$need maven"
command -v unzip >/dev/null || need="$need unzip"
[ -z "$need" ] || { apt-get update && apt-get install -y $need; }
