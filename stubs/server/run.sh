#!/bin/bash
# Stand-in for the app's backend: runs standin.StandInServer from the repo root (compiles nothing).
# Assumes `mvn test-compile` has run (stand-in classes in target/test-classes, target/cp.txt written).
set -euo pipefail
cd "$(dirname "$0")/../.."
[ -f target/standin/server.p12 ] || bash build/standin-keys.sh
exec java -Djavax.net.ssl.trustStore=target/standin/truststore.p12 -Djavax.net.ssl.trustStorePassword=standin \
  -Djavax.net.ssl.trustStoreType=PKCS12 -cp "target/test-classes:$(cat target/cp.txt)" standin.StandInServer "$@"
