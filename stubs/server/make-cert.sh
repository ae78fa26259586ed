#!/bin/sh
# Makes the stand-in backend's key (PKCS12 keystore) and a truststore for its clients.
# Usage: make-cert.sh [KEYSTORE] [TRUSTSTORE] [PEM]
#   KEYSTORE   default stubs-cert.p12      (for the server: --keystore KEYSTORE --storepass changeit)
#   TRUSTSTORE default stubs-trust.p12     (for the app's JVM: -Djavax.net.ssl.trustStore=... -Djavax.net.ssl.trustStoreType=PKCS12)
#   PEM        default stubs-cert.pem      (for curl --cacert)
# Existing files are replaced.
set -e
OUT=${1:-stubs-cert.p12}
TRUST=${2:-stubs-trust.p12}
PEM=${3:-stubs-cert.pem}
rm -f "$OUT" "$TRUST" "$PEM"
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.service.example \
  -ext "SAN=dns:api.service.example,dns:api.carport.example,dns:api.carpool-service.example,dns:www.carpark.example,dns:carpark.example,dns:api.carspot.example,dns:api.carpark.example" \
  -storetype PKCS12 -keystore "$OUT" -storepass changeit -keypass changeit
keytool -exportcert -rfc -alias standin -keystore "$OUT" -storetype PKCS12 -storepass changeit -file "$PEM"
keytool -importcert -noprompt -alias standin -file "$PEM" -storetype PKCS12 -keystore "$TRUST" -storepass changeit
