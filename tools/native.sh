#!/usr/bin/env bash
# Builds the stand-ins for the app's native (JNI) libraries, and the H.264 encoder glue of the
# libstreaming stand-in (h264encoder), from stubs/native/*.c into
# target/native/, the folder the build puts on java.library.path. pom.xml runs it.
# Needs gcc, pkg-config and the Debian packages libopus-dev libspeexdsp-dev libmp3lame-dev
# libavcodec-dev libavformat-dev libswscale-dev; JDK headers from $JAVA_HOME or javac's JDK.
# Plain flags only, so it builds the same on x86_64 and aarch64.
set -euo pipefail
cd "$(dirname "$0")/.."
SRC=stubs/native
OUT=target/native
mkdir -p "$OUT"

jdk=${JAVA_HOME:-}
if [ -z "$jdk" ] || [ ! -f "$jdk/include/jni.h" ]; then
  jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
fi
[ -f "$jdk/include/jni.h" ] || { echo "native.sh: no jni.h under $jdk/include" >&2; exit 1; }
CC=${CC:-gcc}
CFLAGS="-O2 -fPIC -shared -std=gnu11 -Wall -fvisibility=hidden -I$jdk/include -I$jdk/include/linux"
LDFLAGS="-Wl,--no-undefined -Wl,--as-needed"

pc() { pkg-config "$@"; }
if ! pc --exists opus speexdsp libavcodec libavformat libswscale libavutil || [ ! -f /usr/include/lame/lame.h ]; then
  echo "native.sh: missing -dev packages; run: apt-get install -y gcc pkg-config libopus-dev libspeexdsp-dev" \
       "libmp3lame-dev libavcodec-dev libavformat-dev libswscale-dev" >&2
  exit 1
fi

# lib<name>.so from <file>.c; the rest are the libraries it links
build() { # $1 name  $2 source  $3... libraries/flags
  local name=$1 src=$2; shift 2
  local so="$OUT/lib$name.so"
  # shellcheck disable=SC2086
  $CC $CFLAGS -Wl,-soname,"lib$name.so" -o "$so.tmp" "$SRC/$src" $LDFLAGS "$@"
  mv -f "$so.tmp" "$so"
}

# shellcheck disable=SC2046
build speex        speex.c        $(pc --cflags --libs speexdsp)
build senz         senz.c         $(pc --cflags --libs opus)
# the glue is called libmp3lame.so too: link LAME by its soname, never by -lmp3lame
build mp3lame      mp3lame.c      -l:libmp3lame.so.0 -lpthread
build framegrabber framegrabber.c $(pc --cflags --libs libavformat libavcodec libswscale libavutil) -lpthread
build h264encoder  h264encoder.c  $(pc --cflags --libs libavformat libavcodec libavutil)
build iLBC_codec   iLBC_codec.c
for name in avutil avcodec avformat swscale jingle_peerconnection_so; do
  build "$name" empty.c
done
echo "native.sh: built $(ls "$OUT" | tr '\n' ' ')"
