{"version": 1, "csc": {"enable": "1"}}
