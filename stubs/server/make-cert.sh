#!/usr/bin/env bash
# Backend stand-in for the tests and the start command: makes its TLS key store and the app's trust store (run from the project root).
#
#   target/stub-server.jks  RSA key + self-signed certificate (10 years), SAN = every host named in
#                           an http(s) URL in src/main/java or stubs/server/data (IPs as ip: entries)
#   target/stub-trust.jks   that certificate, for -Djavax.net.ssl.trustStore
#   target/stub-server.pem  the same certificate in PEM (for curl --cacert)
# Password of both stores: changeit. Does nothing when all three are newer than the sources.
set -euo pipefail

cd "$(dirname "$0")/../.."
OUT=target
KS=$OUT/stub-server.jks
TS=$OUT/stub-trust.jks
PEM=$OUT/stub-server.pem
PASS=changeit
SOURCES=(src/main/java stubs/server/data stubs/server/make-cert.sh)

existing=()
for s in "${SOURCES[@]}"; do [ -e "$s" ] && existing+=("$s"); done

if [ -s "$KS" ] && [ -s "$TS" ] && [ -s "$PEM" ]; then
  newer=$(find "${existing[@]}" -newer "$KS" -print -quit 2>/dev/null || true)
  [ -z "$newer" ] && newer=$(find "${existing[@]}" -newer "$TS" -print -quit 2>/dev/null || true)
  if [ -z "$newer" ]; then
    echo "make-cert: $KS and $TS are up to date"
    exit 0
  fi
fi

command -v keytool >/dev/null || { echo "make-cert: keytool not found" >&2; exit 1; }
mkdir -p "$OUT"

# Host names of every http(s) URL, lower-cased, port dropped; plus the loopback names.
hosts=$( { grep -rhoE 'https?://[A-Za-z0-9._-]+' "${existing[@]}" 2>/dev/null || true; } \
  | sed -E 's#^https?://##' | tr 'A-Z' 'a-z' | sed -E 's/\.+$//' \
  | grep -E '^[a-z0-9]([a-z0-9-]*[a-z0-9])?(\.[a-z0-9]([a-z0-9-]*[a-z0-9])?)*$' \
  | sort -u)

san="dns:localhost,ip:127.0.0.1"
n=0
for h in $hosts; do
  if [[ "$h" =~ ^[0-9]+\.[0-9]+\.[0-9]+\.[0-9]+$ ]]; then
    san="$san,ip:$h"
  elif [[ "$h" == *.* ]]; then
    san="$san,dns:$h"
  else
    continue # a bare word such as "localhost" (already in) or a placeholder
  fi
  n=$((n + 1))
done

tmp=$(mktemp -d)
trap 'rm -rf "$tmp"' EXIT

keytool -genkeypair -noprompt -alias stub -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=braratro-stub, OU=tests, O=braratro stand-in, C=CN" \
  -ext "SAN=$san" -ext "BC=ca:false" -ext "EKU=serverAuth" \
  -storetype JKS -keystore "$tmp/server.jks" -storepass "$PASS" -keypass "$PASS" >/dev/null 2>&1 \
  || { echo "make-cert: keytool -genkeypair failed" >&2; \
       keytool -genkeypair -noprompt -alias stub -keyalg RSA -keysize 2048 -validity 3650 \
         -dname "CN=braratro-stub" -ext "SAN=$san" -storetype JKS -keystore "$tmp/server.jks" \
         -storepass "$PASS" -keypass "$PASS"; exit 1; }
keytool -exportcert -rfc -alias stub -keystore "$tmp/server.jks" -storepass "$PASS" -file "$tmp/server.pem" >/dev/null 2>&1
keytool -importcert -noprompt -alias stub -file "$tmp/server.pem" \
  -storetype JKS -keystore "$tmp/trust.jks" -storepass "$PASS" >/dev/null 2>&1

# Replace the old files only once the new ones are complete.
mv -f "$tmp/server.jks" "$KS"
mv -f "$tmp/trust.jks" "$TS"
mv -f "$tmp/server.pem" "$PEM"
echo "make-cert: wrote $KS, $TS and $PEM for $n hosts"
