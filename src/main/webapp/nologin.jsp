<html><head><title>nologin</title></head>
<body><h1>nologin</h1><p>Please sign in first.</p></body></html>
