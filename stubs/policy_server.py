#!/usr/bin/env python3
"""Stand-in for the policy server that agents' submissions go to.

Serves the submissions in submissions.json (beside this file, or --data FILE):
  GET  /policies       all records as one JSON object, a record under each key
  POST /policies/<id>  a JSON body with any of "status", "policynumber", "receiptnumber"
                       updates that record and answers it (404 unknown id, 400 body not JSON)
Changes are kept in memory only; the file is never rewritten.
Run: python3 stubs/policy_server.py [--port 8085] [--data FILE]  (listens on localhost only)
"""
import argparse
import json
import os
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

UPDATABLE = ("status", "policynumber", "receiptnumber")
records = {}


class Handler(BaseHTTPRequestHandler):

    def answer(self, code, body):
        data = json.dumps(body).encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        if self.path.rstrip("/") == "/policies":
            self.answer(200, records)
        else:
            self.answer(404, {"error": "not found"})

    def do_POST(self):
        prefix = "/policies/"
        record = None
        if self.path.startswith(prefix):
            record_id = self.path[len(prefix):]
            record = next((r for r in records.values() if str(r.get("id")) == record_id), None)
        body = self.rfile.read(int(self.headers.get("Content-Length", 0)))
        if record is None:
            self.answer(404, {"error": "unknown record"})
            return
        try:
            changes = json.loads(body)
        except ValueError:
            changes = None
        if not isinstance(changes, dict):
            self.answer(400, {"error": "body is not a JSON object"})
            return
        for key in UPDATABLE:
            if key in changes:
                record[key] = changes[key]
        self.answer(200, record)


def main():
    parser = argparse.ArgumentParser(description="Stand-in for the policy server")
    parser.add_argument("--port", type=int, default=8085)
    parser.add_argument("--data", default=os.path.join(os.path.dirname(os.path.abspath(__file__)), "submissions.json"))
    args = parser.parse_args()
    with open(args.data, encoding="utf-8") as f:
        records.update(json.load(f))
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("Policy server stand-in on http://localhost:%d/policies with %d records" % (args.port, len(records)), flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
