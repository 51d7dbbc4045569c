#!/usr/bin/env bash
# Usage: backend-cert.sh BASEDIR BUILDDIR
# Makes the backend stand-in's TLS key (BUILDDIR/backend-key.p12), for every host name of stubs/hosts, and the
# trust store that holds its certificate (BUILDDIR/backend-trust.p12), which the tests' JVM is given.
set -euo pipefail
BASE=$1 OUT=$2
KEY=$OUT/backend-key.p12 TRUST=$OUT/backend-trust.p12
[ -f "$KEY" ] && [ -f "$TRUST" ] && exit 0
rm -f "$KEY" "$TRUST"
mkdir -p "$OUT"
san=$(grep -v '^#' "$BASE/stubs/hosts" | awk 'NF { printf "%sdns:%s", (n++ ? "," : ""), $2 }')
keytool -genkeypair -keystore "$KEY" -storetype PKCS12 -storepass changeit -alias backend -keyalg RSA -keysize 2048 \
  -validity 3650 -dname CN=backend -ext "SAN=$san" >/dev/null
keytool -exportcert -keystore "$KEY" -storepass changeit -alias backend -rfc -file "$OUT/backend.crt" >/dev/null
keytool -importcert -noprompt -keystore "$TRUST" -storetype PKCS12 -storepass changeit -alias backend \
  -file "$OUT/backend.crt" >/dev/null
