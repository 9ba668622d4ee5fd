<html><head><title>success</title></head>
<body><h1>success</h1><p>Done.</p></body></html>
