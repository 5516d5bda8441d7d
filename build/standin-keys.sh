#!/bin/bash
# Makes the stand-in server's TLS key (for the app's https host names) and a trust store holding
# its certificate, under target/standin. Made at build time, never committed.
set -euo pipefail
cd "$(dirname "$0")/.."
dir=target/standin
[ -f "$dir/truststore.p12" ] && exit 0
mkdir -p "$dir"
names=$(grep -v '^#' stubs/hosts | tr -s ' \t' '\n' | grep -v '^127\.' | grep -vx localhost | grep -v '^$' | sed 's/^/dns:/' | paste -sd,)
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=standin \
  -ext "SAN=$names" -keystore "$dir/server.p12" -storetype PKCS12 -storepass standin -keypass standin
keytool -exportcert -alias standin -keystore "$dir/server.p12" -storepass standin -file "$dir/server.crt"
keytool -importcert -noprompt -alias standin -file "$dir/server.crt" -keystore "$dir/truststore.p12" \
  -storetype PKCS12 -storepass standin
